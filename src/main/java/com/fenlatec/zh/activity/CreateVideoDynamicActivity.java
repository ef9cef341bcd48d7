/*
 * Lets the user pick one video, shows a cover frame cut from it, and posts the video, the cover
 * and the encoded text in one request. mVideoPath and mCoverPath hold the current pick, and
 * showVideo is the only method that sets them. It runs on start with null, after the picker
 * returns and when the delete icon is tapped, which keeps the preview, the delete icon and both
 * fields in step. onRelease refuses to post without a video and re-enables its button only on
 * failure.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.helper.GlideEngine;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.FileUtil;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 发布视频动态: text and one video picked with Matisse; the video and a cover frame cut from it
 * go Base64-encoded with the text (Base64) to lifeRecord/saveLifeRecord as videoUrl and
 * videoZipPicUrl.
 */
public class CreateVideoDynamicActivity extends BaseActivity {
    /**
     * Checked in onActivityResult so that only this screen's video picker result is used.
     */
    private static final int REQUEST_CODE_VIDEO = 102;

    private EditText etContent;
    private ImageView ivVideo;
    private ImageView ivDelVideo;
    private TextView tvRelease;
    /**
     * Null means no video is picked, and only then does a tap on the preview open the picker.
     */
    private String mVideoPath;
    /**
     * Null when there is no video, and "" when no frame could be cut from it.
     */
    private String mCoverPath;

    @Override
    protected int onCreate() {
        return R.layout.activity_create_video_dynamic;
    }

    @Override
    protected void initView() {
        etContent = findViewById(R.id.et_content);
        ivVideo = findViewById(R.id.iv_video);
        ivDelVideo = findViewById(R.id.iv_del_video);
        tvRelease = findViewById(R.id.tv_release);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        ivVideo.setOnClickListener(v -> {
            // A tap on an existing video does nothing; it has to be deleted first.
            if (mVideoPath == null) {
                pickVideo();
            }
        });
        ivDelVideo.setOnClickListener(v -> showVideo(null));
        tvRelease.setOnClickListener(v -> onRelease());
    }

    @Override
    protected void initData() {
        showVideo(null);
    }

    private void pickVideo() {
        Matisse.from(this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_VIDEO || resultCode != RESULT_OK) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        // Only the first Uri is used, since the picker allows one. A null path from getPath puts
        // the screen back in its empty state.
        if (uris != null && !uris.isEmpty()) {
            showVideo(CreatePhotoDynamicActivity.getPath(this, uris.get(0)));
        }
    }

    /** Shows the picked video's cover, or the add picture when path is null. */
    private void showVideo(String path) {
        mVideoPath = path;
        // The cover file is written once per pick, here, not when the post is sent.
        mCoverPath = path == null ? null : getVideoCover(path);
        ivDelVideo.setVisibility(path == null ? View.GONE : View.VISIBLE);
        if (path == null) {
            ivVideo.setImageResource(android.R.drawable.ic_input_add);
        } else {
            // When no cover file could be made, Glide loads the video path itself.
            Glide.with(this).load(TextUtils.isEmpty(mCoverPath) ? path : mCoverPath).into(ivVideo);
        }
    }

    private void onRelease() {
        if (mVideoPath == null) {
            ToastUtil.toastShortMessage("请选择视频");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        // The text may be empty; only the video is required.
        object.put("content", Base64Utils.encode(etContent.getText().toString().trim().getBytes()));
        object.put("videoUrl", MyPhotoActivity.encodeFile(new File(mVideoPath)));
        // When there is no cover, an empty string is sent rather than leaving the field out.
        object.put("videoZipPicUrl", TextUtils.isEmpty(mCoverPath) ? "" : MyPhotoActivity.encodeFile(new File(mCoverPath)));
        tvRelease.setEnabled(false);
        RetrofitHelper.getApiService().releaseDynamic(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "发布中..."))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        ToastUtil.toastShortMessage("发布成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        tvRelease.setEnabled(true);
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /** A JPEG of the video's first frame in FileUtil.LB_DIR, or "" when no frame can be read. */
    public static String getVideoCover(String videoPath) {
        // MINI_KIND asks for a small thumbnail. The result is null when no frame can be decoded.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return "";
        }
        // The timestamp in the name keeps covers from successive picks apart.
        File file = new File(FileUtil.LB_DIR, "cover_" + System.currentTimeMillis() + ".jpg");
        // Creates the folder if it is missing. The result is ignored, and a failure shows up as
        // the write exception below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (Exception e) {
            // A failed write gives "", so callers fall back as if no frame existed.
            return "";
        }
    }
}
