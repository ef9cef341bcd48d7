/*
 * Manages the user's video greetings in a three-column grid of cover images built by refresh()
 * from mList, plus the CreatePhotoDynamicActivity.LOCAL add cell while fewer than three exist. The
 * add cell opens Matisse for a single video, onActivityResult resolves its path, and onSave
 * uploads the video together with a cover frame from CreateVideoDynamicActivity.getVideoCover,
 * appending the server's reply to mList. A long press on a cover asks for confirmation and deletes
 * that greeting by messId. mList changes only after the server accepts, and each change posts
 * EventBusMode(3).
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
import com.fenlatec.zh.activity.CreateVideoDynamicActivity;
import com.fenlatec.zh.activity.MyPhotoActivity;
import com.fenlatec.zh.adapter.dynamic.ImageAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.CallVideo;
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
 * 视频打招呼: my video greetings ("data" from CustomCallActivity) as a grid of covers, at most 3.
 * The add cell picks one video with Matisse, saved as type 4 with it and a cover frame (Base64);
 * a long press deletes one. Each change posts EventBusMode(3).
 */
public class VideoCallActivity extends BaseActivity {
    /**
     * Decides whether refresh() appends the add cell.
     */
    private static final int MAX_COUNT = 3;
    /**
     * Matched in onActivityResult to tell the picker's result apart from others.
     */
    private static final int REQUEST_CODE_VIDEO = 302;

    private RecyclerView rvCall;
    private ImageAdapter mAdapter;
    /** Same order as the grid's covers. */
    private final List<CallVideo> mList = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_call_video;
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
                        .choose(MimeType.ofVideo(), false)
                        .showSingleMediaType(true)
                        .maxSelectable(1)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_VIDEO);
            }
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The add cell sits at position mList.size(); returning false leaves its long press
            // unhandled.
            if (position >= mList.size()) {
                return false;
            }
            // Captured as an object so onDelete removes this greeting even if positions shift
            // before the reply.
            CallVideo callVideo = mList.get(position);
            new XPopup.Builder(this).asConfirm("提示", "确定删除这条视频打招呼吗？", () -> onDelete(callVideo)).show();
            return true;
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The cast is unchecked; a missing extra starts with only the add cell.
        List<CallVideo> data = (List<CallVideo>) getIntent().getSerializableExtra("data");
        if (data != null) {
            mList.addAll(data);
        }
        refresh();
    }

    private void refresh() {
        List<String> items = new ArrayList<>();
        for (CallVideo callVideo : mList) {
            String cover = callVideo.getVideoZipPicUrl();
            // Shows the cover frame when one exists and falls back to the video's own path; both
            // go through PhotoCallActivity.toUrl, which prefixes the media host onto relative
            // paths.
            items.add(PhotoCallActivity.toUrl(StringUtils.isEmpty(cover) ? callVideo.getVideoUrl() : cover));
        }
        // The add marker is appended only under the cap, e.g. 2 videos give 3 grid items, 3 videos
        // give 3 items without an add cell.
        if (mList.size() < MAX_COUNT) {
            items.add(CreatePhotoDynamicActivity.LOCAL);
        }
        mAdapter.setList(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code changes nothing.
        if (requestCode != REQUEST_CODE_VIDEO || resultCode != RESULT_OK) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        // Only the first Uri is used; a null or empty result, or a path that cannot be resolved,
        // skips the save.
        String path = uris == null || uris.isEmpty() ? null : CreatePhotoDynamicActivity.getPath(this, uris.get(0));
        if (path != null) {
            onSave(path);
        }
    }

    private void onSave(String path) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        jsonObject.put("type", 4);
        JSONObject video = new JSONObject();
        // Local path of a frame taken from the video; when it is empty, "" is sent instead of an
        // encoded cover.
        String cover = CreateVideoDynamicActivity.getVideoCover(path);
        // The video file is Base64-encoded and sent in place of a URL; the reply holds the stored
        // paths.
        video.put("videoUrl", MyPhotoActivity.encodeFile(new File(path)));
        video.put("videoZipPicUrl", cover.isEmpty() ? "" : MyPhotoActivity.encodeFile(new File(cover)));
        jsonObject.put("content", video.toJSONString());
        RetrofitHelper.getApiService().onSaveMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "保存中..."))
                .subscribe(new ResponseObserver<CustomCall>() {
                    @Override
                    public void onSuccess(String message, CustomCall customCall) {
                        // An empty reply is dropped silently and nothing is added.
                        if (customCall == null || StringUtils.isEmpty(customCall.getContent())) {
                            return;
                        }
                        // The reply's content is JSON for one CallVideo; envelope fields,
                        // including messId for later deletes, are copied onto it.
                        CallVideo callVideo = new Gson().fromJson(customCall.getContent(), CallVideo.class);
                        callVideo.setStatus(customCall.getStatus());
                        callVideo.setCreateTime(customCall.getCreateTime());
                        callVideo.setType(customCall.getType());
                        callVideo.setMessId(customCall.getMessId());
                        callVideo.setUserId(customCall.getUserId());
                        // Appended at the end, the order refresh() turns into covers.
                        mList.add(callVideo);
                        refresh();
                        EventBus.getDefault().post(new EventBusMode(3));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private void onDelete(CallVideo callVideo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        // The greeting's messId is the key of the delete request.
        jsonObject.put("messId", callVideo.getMessId());
        RetrofitHelper.getApiService().onDelMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "删除中..."))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String message, Object o) {
                        // Removes by object through List.remove(Object), which relies on
                        // CallVideo's equals, then rebuilds the grid and may bring the add cell
                        // back.
                        mList.remove(callVideo);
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
