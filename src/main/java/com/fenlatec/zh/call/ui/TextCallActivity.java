/*
 * Manages the user's text greetings. New greetings are written in EditTextCallActivity, which
 * returns a CallText as the "info" extra that this screen only appends. Existing rows open
 * AddTextCallPopup, which reports back through onSaveCall to change the text or onDelCall to
 * delete it. A change is length-checked, passed through MessageIntercept.onTextRevice, and only
 * then saved under the greeting's messId. mList is the source for refresh(), which rebuilds rows
 * so row positions match list positions, and each server-side change made here posts
 * EventBusMode(3).
 */
package com.fenlatec.zh.call.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.CallAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.CallBean;
import com.fenlatec.zh.bean.CallText;
import com.fenlatec.zh.bean.CustomCall;
import com.fenlatec.zh.bean.EventBusMode;
import com.fenlatec.zh.im.MessageIntercept;
import com.fenlatec.zh.listener.OnAddCallListener;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.view.AddTextCallPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文字打招呼: my text greetings ("data" from CustomCallActivity), at most 3. A new one is written
 * in EditTextCallActivity; the edit icon opens AddTextCallPopup to change (same 30-char limit and
 * content check as the editor) or delete one. Each change posts EventBusMode(3).
 */
public class TextCallActivity extends BaseActivity implements OnAddCallListener {
    /**
     * Cap on greetings, checked before opening the editor and shown in the counter text.
     */
    private static final int MAX_COUNT = 3;
    /**
     * Same limit as the editor, applied here to edits made in the popup.
     */
    private static final int MAX_LENGTH = 30;
    /**
     * Request code that onActivityResult matches to pick up the editor's result.
     */
    private static final int REQUEST_CODE_EDIT = 300;

    private RecyclerView rvCall;
    private TextView tvAdd;
    private CallAdapter mAdapter;
    /** Same order as the adapter's rows. */
    private final List<CallText> mList = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_call_text;
    }

    @Override
    protected void initView() {
        rvCall = findViewById(R.id.rv_call);
        tvAdd = findViewById(R.id.tv_add);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        rvCall.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CallAdapter(R.layout.adapter_call_item, new ArrayList<>());
        rvCall.setAdapter(mAdapter);
        // Any child click opens the popup with that row's bean; isDestroyOnDismiss(true) gives
        // each tap a fresh popup instance.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(new AddTextCallPopup(this, this, mAdapter.getItem(position)))
                .show());
        tvAdd.setOnClickListener(v -> {
            if (mList.size() >= MAX_COUNT) {
                ToastUtil.toastShortMessage("最多添加3条文字打招呼");
                return;
            }
            // The editor's result is handled in onActivityResult.
            startActivityForResult(new Intent(this, EditTextCallActivity.class), REQUEST_CODE_EDIT);
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The cast is unchecked; a missing extra starts the screen at 0/3.
        List<CallText> data = (List<CallText>) getIntent().getSerializableExtra("data");
        if (data != null) {
            mList.addAll(data);
        }
        refresh();
    }

    /**
     * New row objects are built on every call, so position i in the adapter always matches
     * mList.get(i); indexOf depends on that.
     */
    private void refresh() {
        List<CallBean.ResBean> items = new ArrayList<>();
        for (CallText callText : mList) {
            CallBean.ResBean bean = new CallBean.ResBean();
            // Row type 2 is what this screen gives CallAdapter for text rows, separate from the
            // type 1 sent to the server on save.
            bean.setType(2);
            bean.setContent(callText.getText());
            bean.setStatue(callText.getStatus());
            items.add(bean);
        }
        mAdapter.setList(items);
        tvAdd.setText("添加文字打招呼（" + mList.size() + "/" + MAX_COUNT + "）");
    }

    /** The greeting behind a row, found by identity (two rows may hold the same text). */
    private int indexOf(CallBean.ResBean bean) {
        List<CallBean.ResBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == bean) {
                return i;
            }
        }
        // -1 when the bean is no longer among the current rows, e.g. after refresh() replaced them
        // while the popup was open; callers then do nothing.
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or an empty result changes nothing.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK && data != null) {
            CallText info = (CallText) data.getSerializableExtra("info");
            if (info != null) {
                // Appended without a request or an EventBusMode post from this screen; the cap is
                // not checked again, since the add button checked it before opening the editor.
                mList.add(info);
                refresh();
            }
        }
    }

    @Override
    public void onSaveCall(BasePopupView popup, int type, String content, String voiceUrl, String voiceLength, CallBean.ResBean bean) {
        // Only edits of existing rows arrive here; type, voiceUrl and voiceLength are not read.
        int index = indexOf(bean);
        if (index < 0) {
            return;
        }
        // length() counts UTF-16 chars, e.g. 31 characters are rejected before any content check
        // or request.
        if (content.length() > MAX_LENGTH) {
            ToastUtil.toastShortMessage("最多输入" + MAX_LENGTH + "个字");
            return;
        }
        // On a pass the returned checkedText, not the raw input, is what gets saved; on a
        // rejection a centered toast is shown and the popup stays open.
        MessageIntercept.onTextRevice(content, "", 102, (isSafe, checkedText) -> {
            if (isSafe) {
                onSubmitText(popup, index, checkedText);
            } else {
                ToastUtil.toastCenterMessage("由于内容涉及敏感信息，请重新编辑后保存哦！");
            }
        });
    }

    /** Saves the changed text under the greeting's messId. */
    private void onSubmitText(BasePopupView popup, int index, String text) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        // The greeting's messId is taken from mList, since rows do not carry it, and is sent with
        // the save together with type 1 for text.
        jsonObject.put("messId", mList.get(index).getMessId());
        jsonObject.put("type", 1);
        JSONObject content = new JSONObject();
        content.put("text", text);
        // content is a JSON string nested inside the outer JSON, so it travels escaped rather than
        // as an object.
        jsonObject.put("content", content.toJSONString());
        RetrofitHelper.getApiService().onSaveMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "保存中..."))
                .subscribe(new ResponseObserver<CustomCall>() {
                    @Override
                    public void onSuccess(String message, CustomCall customCall) {
                        // An empty reply is dropped silently: the list is unchanged and the popup
                        // stays open.
                        if (customCall == null || StringUtils.isEmpty(customCall.getContent())) {
                            return;
                        }
                        // The reply's content is JSON for one CallText; the envelope's fields,
                        // including messId, are copied onto it.
                        CallText callText = new Gson().fromJson(customCall.getContent(), CallText.class);
                        callText.setStatus(customCall.getStatus());
                        callText.setCreateTime(customCall.getCreateTime());
                        callText.setType(customCall.getType());
                        callText.setMessId(customCall.getMessId());
                        callText.setUserId(customCall.getUserId());
                        // Replaced in place so row order is kept; the index was resolved before
                        // the content check and the request.
                        mList.set(index, callText);
                        refresh();
                        popup.dismiss();
                        EventBus.getDefault().post(new EventBusMode(3));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    @Override
    public void onDelCall(BasePopupView popup, CallBean.ResBean bean) {
        int index = indexOf(bean);
        if (index < 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        // messId is read from mList because rows never carry it.
        jsonObject.put("messId", mList.get(index).getMessId());
        RetrofitHelper.getApiService().onDelMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "删除中..."))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String message, Object o) {
                        // remove(int) removes by position, matching the row found by indexOf.
                        mList.remove(index);
                        refresh();
                        popup.dismiss();
                        EventBus.getDefault().post(new EventBusMode(3));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }
}
