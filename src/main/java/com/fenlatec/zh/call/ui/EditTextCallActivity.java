/*
 * Lets the user write one text greeting of up to 30 characters, checks it, and saves it. A tap on
 * the save view runs the text through MessageIntercept, and only text reported safe is posted:
 * type 1, with the text wrapped in a JSON content string. After a successful save, the returned
 * record is turned into a CallText and an EventBus event with code 3 tells CustomCallActivity to
 * reload. The CallText is then set as the activity result and the screen finishes.
 */
package com.fenlatec.zh.call.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.CallText;
import com.fenlatec.zh.bean.CustomCall;
import com.fenlatec.zh.bean.EventBusMode;
import com.fenlatec.zh.im.MessageIntercept;
import com.fenlatec.zh.im.MessageInterceptListener;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑问候语界面
 */

public class EditTextCallActivity extends BaseActivity {


    @BindView(R.id.edit_suggestion)
    EditText edit_suggestion;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.view_statusbar)
    View view_statusbar;


    @Override
    protected int onCreate() {
        return R.layout.activity_edit_text_call;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        // LengthFilter caps the text at 30 characters, and the override updates the counter on
        // every edit before delegating to it. The count shown is the edit start offset plus the
        // inserted length, with display capped at 30. Inserting 4 characters at offset 10 shows
        // 14/30. Pasting 10 at the end of a 25-character text gives 35, so 30/30 is shown while
        // the filter keeps only 5 of them.
        edit_suggestion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                tv_count.setText((dstart + source.toString().length()) <= 30 ? ((dstart + source.toString().length()) + "/30") :
                        "30/30");
                return super.filter(source, start, end, dest, dstart, dend);
            }

        }});
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back_iv, R.id.tv_edit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_edit:
                // Empty input is rejected locally with a toast, before any check or request.
                final String suggest = edit_suggestion.getText().toString();
                if (StringUtils.isEmpty(suggest)) {
                    ToastUtil.toastShortMessage("内容不能为空！");
                } else {
                    // The check answers through the listener. Its checkedText, not the raw input,
                    // is what gets saved; unsafe text only produces a centered toast asking the
                    // user to edit again.
                    MessageIntercept.onTextRevice(suggest, "", 102, new MessageInterceptListener() {
                        @Override
                        public void onIntercept(boolean isSafe, String checkedText) {
                            if (isSafe) {
                               onSubmitText(checkedText);
                            } else {
                                ToastUtil.toastCenterMessage("由于内容涉及敏感信息，请重新编辑后保存哦！");
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds the request from the user id, type 1 for text, and content holding a JSON string with
     * a text field. For hi, the content value is the string {"text":"hi"} nested inside the outer
     * JSON.
     */
    private void onSubmitText(String suggest){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        jsonObject.put("type",1);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("text", suggest);
        jsonObject.put("content", jsonObject1.toJSONString());
        // Passes true and the 保存中... message, unlike the loaders in CustomCallActivity, which pass
        // false and an empty string.
        RetrofitHelper.getApiService().onSaveMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "保存中..."))
                .subscribe(new ResponseObserver<CustomCall>() {
                    @Override
                    public void onSuccess(String message, CustomCall customCall) {
                        // A null record or empty content ends the callback without posting the
                        // event or closing the screen.
                        if (customCall==null|| StringUtils.isEmpty(customCall.getContent())){
                            return;
                        }
                        CallText callText = new Gson().fromJson(customCall.getContent(), CallText.class);
                        callText.setStatus(customCall.getStatus());
                        callText.setCreateTime(customCall.getCreateTime());
                        callText.setType(customCall.getType());
                        callText.setMessId(customCall.getMessId());
                        // Unlike CustomCallActivity, which fills in the current user id, this
                        // takes the user id from the server record.
                        callText.setUserId(customCall.getUserId());
                        // Code 3 makes a registered CustomCallActivity reload its greeting lists.
                        // The result intent carries the new CallText under info for the screen
                        // that started this one.
                        EventBus.getDefault().post(new EventBusMode(3));
                        Intent intent = new Intent();
                        intent.putExtra("info", callText);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        // Closes the dialog before showing the server message; the editor stays
                        // open with the text intact.
                        dismissDialog();
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

}
