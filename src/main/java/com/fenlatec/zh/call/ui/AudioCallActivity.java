/*
 * Manages the current user's voice greetings: the list handed in as the "data" extra is copied
 * into mList, and refresh() rebuilds the adapter rows and the add-button counter from it after
 * every change. The add button and each row's child click open the same AddVoiceCallPopup, with
 * null for a new recording or the row's bean for an existing one, and the popup reports back
 * through onSaveCall or onDelCall. Both handlers send a request first and only on success update
 * mList, redraw, dismiss the popup and post EventBusMode(3). A failed request leaves the local
 * list unchanged and shows the server's message as a toast.
 */
package com.fenlatec.zh.call.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MyPhotoActivity;
import com.fenlatec.zh.adapter.CallAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.CallAudio;
import com.fenlatec.zh.bean.CallBean;
import com.fenlatec.zh.bean.CustomCall;
import com.fenlatec.zh.bean.EventBusMode;
import com.fenlatec.zh.listener.OnAddCallListener;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.view.AddVoiceCallPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音打招呼: my voice greetings ("data" from CustomCallActivity), at most 3. AddVoiceCallPopup
 * records a new one (5 to 30 s), which is saved as type 2 with the recording (Base64) and length;
 * from a row's edit icon it plays or deletes that one. Each change posts EventBusMode(3).
 */
public class AudioCallActivity extends BaseActivity implements OnAddCallListener {
    /**
     * Cap on greetings, checked before opening the popup and again in onSaveCall; it also fills
     * the counter text built in refresh().
     */
    private static final int MAX_COUNT = 3;

    private RecyclerView rvCall;
    private TextView tvAdd;
    private CallAdapter mAdapter;
    /** Same order as the adapter's rows. */
    private final List<CallAudio> mList = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_call_audio;
    }

    @Override
    protected void initView() {
        rvCall = findViewById(R.id.rv_call);
        tvAdd = findViewById(R.id.tv_add);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        rvCall.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CallAdapter(R.layout.adapter_call_item, new ArrayList<>());
        rvCall.setAdapter(mAdapter);
        // Any child click on a row opens the popup for that row; the bean passed is the adapter's
        // own object, which indexOf later matches by identity.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> showPopup(mAdapter.getItem(position)));
        tvAdd.setOnClickListener(v -> {
            if (mList.size() >= MAX_COUNT) {
                ToastUtil.toastShortMessage("最多添加3条语音打招呼");
                return;
            }
            // A null bean tells the popup this is a new recording rather than an existing
            // greeting.
            showPopup(null);
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The cast is unchecked; a missing extra leaves mList empty, so the screen starts at 0/3.
        List<CallAudio> data = (List<CallAudio>) getIntent().getSerializableExtra("data");
        if (data != null) {
            mList.addAll(data);
        }
        refresh();
    }

    /**
     * dismissOnTouchOutside(false) keeps an outside tap from closing the popup; the success
     * handlers below call popup.dismiss() themselves.
     */
    private void showPopup(CallBean.ResBean bean) {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(new AddVoiceCallPopup(this, bean, this))
                .show();
    }

    /**
     * Builds new row objects from mList on every call instead of editing rows in place, so adapter
     * position i always matches mList.get(i); indexOf and onDelCall rely on that pairing.
     */
    private void refresh() {
        List<CallBean.ResBean> items = new ArrayList<>();
        for (CallAudio callAudio : mList) {
            CallBean.ResBean bean = new CallBean.ResBean();
            // Row type 3 is the value this screen gives CallAdapter for voice rows, separate from
            // the type 2 sent to the server on save.
            bean.setType(3);
            bean.setVoiceUrl(callAudio.getVoiceUrl() == null ? "" : callAudio.getVoiceUrl());
            // The int length becomes the row's string, e.g. 12 becomes "12".
            bean.setVoiceLength(String.valueOf(callAudio.getVoiceLength()));
            bean.setStatue(callAudio.getStatus());
            items.add(bean);
        }
        mAdapter.setList(items);
        tvAdd.setText("添加语音打招呼（" + mList.size() + "/" + MAX_COUNT + "）");
    }

    /** The greeting behind a row, found by identity. */
    private int indexOf(CallBean.ResBean bean) {
        // Returns -1 when the bean is no longer among the current rows, e.g. after refresh()
        // replaced them while the popup was open.
        List<CallBean.ResBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == bean) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onSaveCall(BasePopupView popup, int type, String content, String voiceUrl, String voiceLength, CallBean.ResBean bean) {
        // With 3 greetings already held, nothing is sent.
        if (mList.size() >= MAX_COUNT) {
            ToastUtil.toastShortMessage("最多添加3条语音打招呼");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        jsonObject.put("type", 2);
        JSONObject voice = new JSONObject();
        // voiceUrl here is a local file path from the popup; the file's bytes are Base64-encoded
        // and sent in its place, and the server's reply carries the stored form.
        voice.put("voiceUrl", MyPhotoActivity.encodeFile(new File(voiceUrl)));
        // Integer.parseInt throws NumberFormatException on a non-numeric length, before any
        // request is made.
        voice.put("voiceLength", Integer.parseInt(voiceLength));
        // content is a JSON string nested inside the outer JSON, so it travels escaped rather than
        // as an object.
        jsonObject.put("content", voice.toJSONString());
        RetrofitHelper.getApiService().onSaveMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "保存中..."))
                .subscribe(new ResponseObserver<CustomCall>() {
                    @Override
                    public void onSuccess(String message, CustomCall customCall) {
                        // An empty reply is dropped silently: nothing is added and the popup stays
                        // open.
                        if (customCall == null || StringUtils.isEmpty(customCall.getContent())) {
                            return;
                        }
                        // The reply's content is itself JSON for one CallAudio; the envelope's
                        // status, createTime, type, messId and userId are copied onto it so a
                        // later delete can send messId.
                        CallAudio callAudio = new Gson().fromJson(customCall.getContent(), CallAudio.class);
                        callAudio.setStatus(customCall.getStatus());
                        callAudio.setCreateTime(customCall.getCreateTime());
                        callAudio.setType(customCall.getType());
                        callAudio.setMessId(customCall.getMessId());
                        callAudio.setUserId(customCall.getUserId());
                        // Appended at the end, the same order refresh() turns into rows.
                        mList.add(callAudio);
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
        // Resolved before the request; the same index is removed from mList in onSuccess.
        int index = indexOf(bean);
        if (index < 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        // messId is read from mList because refresh() never copies it onto the row bean.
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
