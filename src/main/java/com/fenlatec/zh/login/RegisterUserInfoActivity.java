/*
 * Runs first-time registration as a chain where each step starts only in the success callback of
 * the one before. Submit sends nickname, sex, birthday and hobbies, then sets the default avatar
 * for the sex, then logs into IM. Only after that login is the user stored and the main screen
 * opened. On a failure a toast is shown and the screen stays, so the user can submit again. The
 * hobbies list is shared between the tag layout's adapter and onSubmit, which reads it by selected
 * index.
 */
package com.fenlatec.zh.login;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.UpAvaterResult;
import com.fenlatec.zh.bean.mine.UserTag;
import com.fenlatec.zh.bean.mine.UserTagData;
import com.fenlatec.zh.net.API;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.Utils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A new profile (sex -1 after the first login): nickname (or a random one), sex, birthday and
 * hobbies; saved with the default avatar of the sex, then the IM login and the main screen.
 */
public class RegisterUserInfoActivity extends BaseActivity {
    private EditText etNickname;
    private EditText etBirthday;
    private RadioGroup rgSex;
    private TagFlowLayout hobbyFlowLayout;
    /**
     * Filled once when the tag request succeeds. The tag layout's selected indexes point into this
     * list, so it must not be reordered after the adapter is set.
     */
    private final List<UserTag> hobbies = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_register_user_info;
    }

    @Override
    protected void initView() {
        etNickname = findViewById(R.id.et_nickname);
        etBirthday = findViewById(R.id.et_birthday);
        rgSex = findViewById(R.id.rg_sex);
        hobbyFlowLayout = findViewById(R.id.hobbyFlowLayout);
        findViewById(R.id.tv_random).setOnClickListener(v -> getRandomName());
        findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmit());
    }

    @Override
    protected void initData() {
        // This runs before any sex is chosen. No radio is checked then, so the first name list is
        // asked for with sex 1.
        getRandomName();
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getUserTag(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserTagData>() {
                    @Override
                    public void onSuccess(String msg, UserTagData data) {
                        // The adapter is given this same list, so the indexes selected in the
                        // layout line up with the entries of hobbies.
                        hobbies.addAll(data.getHobby());
                        hobbyFlowLayout.setAdapter(new TagAdapter<UserTag>(hobbies) {
                            @Override
                            public android.view.View getView(FlowLayout parent, int position, UserTag tag) {
                                TextView tv = (TextView) LayoutInflater.from(RegisterUserInfoActivity.this)
                                        .inflate(R.layout.item_user_tag, parent, false);
                                tv.setText(tag.getData());
                                return tv;
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    @Override
    protected boolean onSwipeBackEnable() {
        return false;
    }

    private void getRandomName() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        // Any state other than the woman button, including nothing checked, sends 1.
        object.put("sex", rgSex.getCheckedRadioButtonId() == R.id.rb_woman ? 0 : 1);
        RetrofitHelper.getApiService().getNameList(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<String>>() {
                    @Override
                    public void onSuccess(String msg, List<String> names) {
                        if (names != null && !names.isEmpty()) {
                            // The random index is truncated toward zero, so five names give an
                            // index from 0 to 4.
                            etNickname.setText(names.get((int) (Math.random() * names.size())));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void onSubmit() {
        // The trimmed nickname is Base64-encoded before the check. A blank or all-space input
        // trims to empty and encodes to an empty string, so the check below still catches it. The
        // encoded form is what is sent and stored.
        String nickName = Base64Utils.encode(etNickname.getText().toString().trim().getBytes());
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.toastShortMessage("请输入昵称");
            return;
        }
        int checked = rgSex.getCheckedRadioButtonId();
        // The check returns -1 when no radio button in the group is checked.
        if (checked == -1) {
            ToastUtil.toastShortMessage("请选择性别");
            return;
        }
        int sex = checked == R.id.rb_woman ? 0 : 1;
        StringBuilder hobby = new StringBuilder();
        // The selected tag indexes are joined with commas: with tags A, B and C and selection {0,
        // 2}, the result is "A,C".
        for (Integer i : hobbyFlowLayout.getSelectedList()) {
            hobby.append(hobby.length() == 0 ? "" : ",").append(hobbies.get(i).getData());
        }
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("nickName", nickName);
        object.put("sex", sex);
        object.put("birthday", etBirthday.getText().toString());
        object.put("hobby", hobby.toString());
        RetrofitHelper.getApiService().onFirstRegister(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "保存中..."))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        // The local user is changed only after the server accepts the profile. The
                        // birthday is read from the field again at this point.
                        User user = UserManager.get().getUser();
                        user.setNickName(nickName);
                        user.setSex(sex);
                        user.setBirthday(etBirthday.getText().toString());
                        upLoadAvater(user);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void upLoadAvater(User user) {
        // The avatar is not picked by the user; it is the preset one for the sex just saved (0
        // selects the first).
        String avater = user.getSex() == 0 ? API.GrilAvater : API.BoyAvater;
        JSONObject object = new JSONObject();
        object.put("userId", user.getId());
        object.put("handImg", avater);
        RetrofitHelper.getApiService().upLoadUserAvater(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UpAvaterResult>() {
                    @Override
                    public void onSuccess(String msg, UpAvaterResult data) {
                        // The icon is set locally only once the server has accepted it, and it is
                        // then used as the IM face image.
                        user.setIcon(avater);
                        loginTIM(user);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void loginTIM(User user) {
        TUIKit.login(String.valueOf(user.getId()), user.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The user is persisted, with auto-login on, only after the IM login succeeds. An
                // earlier failure leaves the stored user as it was.
                user.setAutoLogin(true);
                UserManager.get().setUser(user);
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setFaceUrl(user.getIcon());
                info.setGender(user.getSex() == 0 ? V2TIMUserFullInfo.V2TIM_GENDER_FEMALE : V2TIMUserFullInfo.V2TIM_GENDER_MALE);
                info.setNickname(Utils.getNickName(user.getNickName()));
                // Success and failure of the IM profile update both lead on to the main screen, so
                // a failed profile push does not block entry. The screen change is posted to the
                // UI thread.
                V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        runOnUiThread(() -> startMainAty());
                    }

                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> startMainAty());
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A login failure stays on this screen with the error code shown. The steps before
                // it already reached the server, so a retry repeats them.
                runOnUiThread(() -> ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errMsg));
            }
        });
    }

    private void startMainAty() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so Back from the main screen does not return to
        // registration.
        finish();
    }
}
