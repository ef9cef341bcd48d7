/*
 * Checks that the entered name and ID number are not blank, then passes them with the user id to
 * FaceVerificationHelp for a face check against the ID card. onVerified receives the outcome,
 * marks the user as real-named on success and opens the result screen. When that screen returns,
 * this one closes only if the user is marked real-named by then.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.utils.face.FaceVerificationHelp;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 实名认证: real name and ID card number, then the face is checked against the ID card
 * ("idCard", FaceVerificationHelp validates the number) and VerificationResultActivity shows the
 * outcome.
 */
public class IDCardVerificationActivity extends BaseActivity {
    private static final int REQUEST_CODE_RESULT = 201;

    private EditText etName;
    private EditText etIdcard;

    @Override
    protected int onCreate() {
        return R.layout.activity_idcard_verification;
    }

    @Override
    protected void initView() {
        etName = findViewById(R.id.et_name);
        etIdcard = findViewById(R.id.et_idcard);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmit());
    }

    @Override
    protected void initData() {
    }

    private void onSubmit() {
        String name = etName.getText().toString().trim();
        String idNum = etIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toastShortMessage("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            ToastUtil.toastShortMessage("请输入身份证号");
            return;
        }
        FaceVerificationHelp help = new FaceVerificationHelp.Builder()
                .with(this)
                .addUserId(String.valueOf(UserManager.get().getId()))
                .setCompareType("idCard")
                .addUserName(name)
                .addIdNum(idNum)
                .addVerificationResultListener(this::onVerified)
                .builder();
        // The builder can return null; then nothing starts and the form stays on screen.
        if (help != null) {
            help.startFaceVerification();
        }
    }

    private void onVerified(boolean isNewUser, String message, int type, int result, String photo) {
        // Success needs both result 1 and a non-empty photo, so result 1 without a photo counts as
        // a failure.
        boolean success = result == 1 && !TextUtils.isEmpty(photo);
        if (success) {
            // The flag is set before the result screen opens, and onActivityResult reads it later.
            UserManager.get().setIsRealName(1);
        }
        Intent intent = new Intent(this, VerificationResultActivity.class);
        intent.putExtra("isSuccess", success);
        intent.putExtra("imgUrl", photo);
        intent.putExtra("identifyType", type);
        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a failure the form stays for another try.
        if (requestCode == REQUEST_CODE_RESULT && UserManager.get().getIsRealName() == 1) {
            // The flag is read instead of resultCode, so leaving the result screen with back after
            // a success still closes this form.
            finish();
        }
    }
}
