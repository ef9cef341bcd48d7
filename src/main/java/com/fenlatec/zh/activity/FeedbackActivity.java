package com.fenlatec.zh.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 意见反馈 / 举报: one text box sent to user/feedback. The "type" extra picks the mode: 1 (from
 * ReportPopView) is a report, anything else plain feedback; it goes to the server as it came.
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Longest text accepted; the box stops input there and the counter shows "n/200".
     */
    public static final int MAX_LENGTH = 200;

    TextView mTitleTv;
    EditText mContentEt;
    TextView mCountTv;
    TextView mSubmitTv;
    private int mType;

    @Override
    protected int onCreate() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        mTitleTv = findViewById(R.id.tv_title);
        mContentEt = findViewById(R.id.et_content);
        mCountTv = findViewById(R.id.tv_count);
        mSubmitTv = findViewById(R.id.tv_submit);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // LengthFilter also cuts pasted text at 200, so the counter never passes 200/200.
        mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This counts the raw length, spaces included, while onSubmit checks the trimmed
                // text.
                mCountTv.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        mSubmitTv.setOnClickListener(v -> onSubmit());
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which means plain feedback.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 1) {
            mTitleTv.setText("举报");
            mContentEt.setHint("请输入举报原因");
        } else {
            mTitleTv.setText("意见反馈");
            mContentEt.setHint("请输入您的意见或建议");
        }
        // afterTextChanged does not fire until the text changes, so the counter is seeded here.
        mCountTv.setText("0/" + MAX_LENGTH);
    }

    /**
     * Blank text (spaces only included) is refused before any request; on success the screen
     * thanks the user and closes, on failure it stays with the text kept.
     */
    private void onSubmit() {
        String content = mContentEt.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage(mType == 1 ? "请输入举报原因" : "请输入反馈内容");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        // The type is sent as it came, not narrowed to 0 or 1.
        jsonObject.put("type", mType);
        jsonObject.put("content", content);
        RetrofitHelper.getApiService().onFeedBack(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "提交中..."))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        ToastUtil.toastShortMessage(mType == 1 ? "已收到您的举报，我们会尽快处理" : "感谢您的反馈");
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        // The screen stays open with the text kept, so it can be submitted again.
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }
}
