/*
 * Shows my avatar and a start button, then runs the face check through FaceVerificationHelp, keyed
 * by my user id. onVerified stores a pass in UserManager before opening VerificationResultActivity
 * for a result, so onActivityResult can finish once the stored state reads 1. After a failure, the
 * result screen returns a type: 1 loads a fresh profile and opens the profile editor, 2 runs the
 * check again, and any other value leaves this screen open.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.face.FaceVerificationHelp;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 真人认证: the face is checked against my avatar through FaceVerificationHelp ("sourceImage"),
 * then VerificationResultActivity shows the outcome. From a failure there the user may edit the
 * avatar (type 1) or try again (type 2).
 */
public class RealAuthActivity extends BaseActivity {
    /**
     * Links the result screen opened in onVerified to onActivityResult.
     */
    private static final int REQUEST_CODE_RESULT = 200;

    private RoundedImageView ivAvater;
    private TextView tvStart;

    @Override
    protected int onCreate() {
        return R.layout.activity_real_auth;
    }

    @Override
    protected void initView() {
        ivAvater = findViewById(R.id.iv_avater);
        tvStart = findViewById(R.id.tv_start);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        tvStart.setOnClickListener(v -> startVerification());
    }

    @Override
    protected void initData() {
        String icon = UserManager.get().getIcon();
        // Sex 1 gets the boy default and any other value the girl one; it is used as both
        // placeholder and fallback.
        int avater = UserManager.get().getSex() == 1 ? R.drawable.boy_default_avater : R.drawable.gril_default_avater;
        Glide.with(this)
                .load(icon != null && icon.startsWith("http") ? icon : "http://media.example" + icon)
                .placeholder(avater)
                .fallback(avater)
                .into(ivAvater);
        // The button reads "已认证" once the stored state is 1, and "开始认证" otherwise.
        tvStart.setText(UserManager.get().getIdentification() == 1 ? "已认证" : "开始认证");
    }

    private void startVerification() {
        // Guards both the button tap and the retry from onActivityResult.
        if (UserManager.get().getIdentification() == 1) {
            ToastUtil.toastShortMessage("真人认证已通过，无需重新认证！");
            return;
        }
        FaceVerificationHelp help = new FaceVerificationHelp.Builder()
                .with(this)
                .addUserId(String.valueOf(UserManager.get().getId()))
                .setCompareType("sourceImage")
                .addVerificationResultListener(this::onVerified)
                .builder();
        // When builder() returns null, the tap starts nothing.
        if (help != null) {
            help.startFaceVerification();
        }
    }

    /** A pass needs the SDK's success and the collected face photo from the server. */
    private void onVerified(boolean isNewUser, String message, int type, int result, String photo) {
        // A result of 1 with an empty photo still counts as a failure.
        boolean success = result == 1 && !TextUtils.isEmpty(photo);
        if (success) {
            // Stored before the result screen opens, so onActivityResult sees the pass and closes
            // this screen.
            UserManager.get().setIdentification(1);
        }
        Intent intent = new Intent(this, VerificationResultActivity.class);
        intent.putExtra("isSuccess", success);
        // On failure the photo may be empty or null.
        intent.putExtra("imgUrl", photo);
        intent.putExtra("identifyType", type);
        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_RESULT) {
            return;
        }
        // A stored pass closes this screen whatever the result code.
        if (UserManager.get().getIdentification() == 1) {
            finish();
        } else if (resultCode == RESULT_OK && data != null) {
            // A missing type reads as 0, which matches neither branch, so the screen stays open.
            int type = data.getIntExtra("type", 0);
            if (type == 1) {
                editAvater();
            } else if (type == 2) {
                startVerification();
            }
        }
    }

    /** The avatar is what the face is compared with, so a failed check leads to the profile editor. */
    private void editAvater() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String message, UserDetail data) {
                        // The editor needs a whole UserDetail, which this screen does not hold, so
                        // the profile is fetched first.
                        Intent intent = new Intent(RealAuthActivity.this, UpdateUserDetailActivity.class);
                        intent.putExtra("userDetail", data);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }
}
