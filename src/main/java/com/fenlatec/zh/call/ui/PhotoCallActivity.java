/*
 * Manages the user's photo greetings in a three-column grid whose items are URL strings built by
 * refresh() from mList, followed by the CreatePhotoDynamicActivity.LOCAL marker as an add cell
 * while fewer than three exist. Tapping the add cell opens Matisse for up to the remaining number
 * of images; each returned path is sent to the server separately in onSave, and each success
 * appends to mList and redraws. A long press on a picture asks for confirmation and deletes it by
 * messId. The list changes only after the server accepts, and each change posts EventBusMode(3).
 */
package com.fenlatec.zh.call.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.CreatePhotoDynamicActivity;
import com.fenlatec.zh.activity.MyPhotoActivity;
import com.fenlatec.zh.adapter.dynamic.ImageAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.CallPhoto;
import com.fenlatec.zh.bean.CustomCall;
import com.fenlatec.zh.bean.EventBusMode;
import com.fenlatec.zh.helper.GlideEngine;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片打招呼: my photo greetings ("data" from CustomCallActivity) in a grid, at most 3. The add
 * cell picks pictures with Matisse, each saved as type 3 (Base64); a long press deletes one.
 * Each change posts EventBusMode(3).
 */
public class PhotoCallActivity extends BaseActivity {
    /**
     * Drives both the picker's selection limit and whether the add cell is shown.
     */
    private static final int MAX_COUNT = 3;
    /**
     * Matched in onActivityResult to tell the picker's result apart from others.
     */
    private static final int REQUEST_CODE_PHOTO = 301;

    private RecyclerView rvCall;
    private ImageAdapter mAdapter;
    /** Same order as the grid's pictures. */
    private final List<CallPhoto> mList = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_call_photo;
    }

    @Override
    protected void initView() {
        rvCall = findViewById(R.id.rv_call);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        rvCall.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageAdapter(R.layout.item_release_image, new ArrayList<>());
        rvCall.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the add cell's child view starts the picker; other child clicks do nothing.
            if (view.getId() == R.id.rlAddView) {
                Matisse.from(this)
                        .choose(MimeType.ofImage(), false)
                        .showSingleMediaType(true)
                        .maxSelectable(MAX_COUNT - mList.size())
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_PHOTO);
            }
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The add cell sits after the pictures at position mList.size(); returning false
            // leaves its long press unhandled.
            if (position >= mList.size()) {
                return false;
            }
            // Captured as an object so onDelete removes this greeting even if positions shift
            // before the reply.
            CallPhoto callPhoto = mList.get(position);
            new XPopup.Builder(this).asConfirm("提示", "确定删除这条图片打招呼吗？", () -> onDelete(callPhoto)).show();
            return true;
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The cast is unchecked; a missing extra starts with an empty grid showing just the add
        // cell.
        List<CallPhoto> data = (List<CallPhoto>) getIntent().getSerializableExtra("data");
        if (data != null) {
            mList.addAll(data);
        }
        refresh();
    }

    /**
     * Grid positions 0 to size-1 match mList, e.g. 2 photos give 2 pictures plus the add cell, 3
     * photos give 3 pictures and no add cell.
     */
    private void refresh() {
        List<String> items = new ArrayList<>();
        for (CallPhoto callPhoto : mList) {
            items.add(toUrl(callPhoto.getPhotoUrl()));
        }
        if (mList.size() < MAX_COUNT) {
            items.add(CreatePhotoDynamicActivity.LOCAL);
        }
        mAdapter.setList(items);
    }

    /** A server path with the media host. */
    static String toUrl(String path) {
        if (StringUtils.isEmpty(path) || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return "http://media.example" + path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code changes nothing.
        if (requestCode != REQUEST_CODE_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        // A null result means nothing is saved.
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris == null) {
            return;
        }
        for (Uri uri : uris) {
            // Uris whose file path cannot be resolved are skipped without a message.
            String path = CreatePhotoDynamicActivity.getPath(this, uri);
            if (path != null) {
                // Each picture becomes its own request, so two picked pictures start two saves
                // that may finish in either order.
                onSave(path);
            }
        }
    }

    private void onSave(String path) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        jsonObject.put("type", 3);
        JSONObject photo = new JSONObject();
        // The picture file is Base64-encoded and sent in place of a URL; the server's reply holds
        // the stored path.
        photo.put("photoUrl", MyPhotoActivity.encodeFile(new File(path)));
        jsonObject.put("content", photo.toJSONString());
        RetrofitHelper.getApiService().onSaveMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "保存中..."))
                .subscribe(new ResponseObserver<CustomCall>() {
                    @Override
                    public void onSuccess(String message, CustomCall customCall) {
                        // The cap is checked again on each reply because several saves from one
                        // pick can complete; once three are held, further replies are not added to
                        // the list.
                        if (customCall == null || StringUtils.isEmpty(customCall.getContent()) || mList.size() >= MAX_COUNT) {
                            return;
                        }
                        // The reply's content is JSON for one CallPhoto; envelope fields,
                        // including messId for later deletes, are copied onto it.
                        CallPhoto callPhoto = new Gson().fromJson(customCall.getContent(), CallPhoto.class);
                        callPhoto.setStatus(customCall.getStatus());
                        callPhoto.setCreateTime(customCall.getCreateTime());
                        callPhoto.setType(customCall.getType());
                        callPhoto.setMessId(customCall.getMessId());
                        callPhoto.setUserId(customCall.getUserId());
                        mList.add(callPhoto);
                        refresh();
                        EventBus.getDefault().post(new EventBusMode(3));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private void onDelete(CallPhoto callPhoto) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        // The greeting's messId is the key of the delete request.
        jsonObject.put("messId", callPhoto.getMessId());
        RetrofitHelper.getApiService().onDelMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "删除中..."))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String message, Object o) {
                        // Removes by object through List.remove(Object), which relies on
                        // CallPhoto's equals, then rebuilds the grid and may bring the add cell
                        // back.
                        mList.remove(callPhoto);
                        refresh();
                        EventBus.getDefault().post(new EventBusMode(3));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }
}
