/*
 * Collects text and up to nine picture paths for a new moment and posts them in one request.
 * mPhotos holds the picked paths, and picking in onActivityResult, long-press removal and
 * refreshGrid all work on it. refreshGrid rebuilds the adapter's list from mPhotos each time and
 * adds the LOCAL add cell while there is room. onRelease joins the compressed, encoded files into
 * one comma-separated string and posts it with the user id and the encoded text. getPath is public
 * and static, and the video screen uses it too to turn a picked Uri into a readable file path.
 */
package com.fenlatec.zh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.dynamic.ImageAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.helper.GlideEngine;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片动态: text and up to 9 pictures picked with Matisse. The pictures are compressed and
 * sent Base64-encoded with the text (Base64) to lifeRecord/saveLifeRecord as picUrl, joined by ",".
 */
public class CreatePhotoDynamicActivity extends BaseActivity {
    /** The grid's "add" cell; ImageAdapter shows it instead of a picture. */
    public static final String LOCAL = "local";
    /**
     * Cap on pictures per post. It also limits how many pictures the picker allows at once, and
     * when it is reached the add cell is dropped from the grid.
     */
    private static final int MAX_PHOTO = 9;
    /**
     * Checked in onActivityResult so that only results from the picker started by pickPhoto are
     * read.
     */
    private static final int REQUEST_CODE_PHOTO = 101;

    private EditText etContent;
    private TextView tvRelease;
    private RecyclerView rvImage;
    private ImageAdapter mAdapter;
    /** The picked pictures, in order; the grid shows them plus the add cell while there is room. */
    private final List<String> mPhotos = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_create_photo_dynamic;
    }

    @Override
    protected void initView() {
        etContent = findViewById(R.id.et_content);
        tvRelease = findViewById(R.id.tv_release);
        rvImage = findViewById(R.id.rv_image);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with an empty list, and initData fills it through refreshGrid.
        mAdapter = new ImageAdapter(R.layout.item_release_image, new ArrayList<>());
        rvImage.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the add cell's child view reacts to taps; taps on pictures do nothing here.
            if (view.getId() == R.id.rlAddView) {
                pickPhoto();
            }
        });
        // Long-press on a picture offers to take it out again.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            String item = mAdapter.getItem(position);
            // Returning false leaves the long-press on the add cell unhandled, so the add cell can
            // never be deleted.
            if (LOCAL.equals(item)) {
                return false;
            }
            new XPopup.Builder(this).asConfirm("提示", "确定删除这张图片吗？", () -> {
                // Removing by value hits exactly one entry because onActivityResult never adds the
                // same path twice.
                mPhotos.remove(item);
                refreshGrid();
            }).show();
            return true;
        });
        tvRelease.setOnClickListener(v -> onRelease());
    }

    @Override
    protected void initData() {
        refreshGrid();
    }

    private void refreshGrid() {
        // Copying mPhotos keeps the LOCAL marker out of the list of real paths. With 3 photos the
        // grid shows 4 cells; with 9 it shows 9 cells and no add cell.
        List<String> items = new ArrayList<>(mPhotos);
        if (mPhotos.size() < MAX_PHOTO) {
            items.add(LOCAL);
        }
        mAdapter.setList(items);
    }

    private void pickPhoto() {
        // maxSelectable allows only the remaining room: with four pictures already chosen, 9 - 4 =
        // 5.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(MAX_PHOTO - mPhotos.size())
                .thumbnailScale(0.85f)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size_photo))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests and cancelled picks are ignored.
        if (requestCode != REQUEST_CODE_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris == null) {
            return;
        }
        for (Uri uri : uris) {
            String path = getPath(this, uri);
            // Unreadable Uris, duplicates and anything past the cap are skipped, so mPhotos holds
            // at most MAX_PHOTO distinct paths whatever the picker returns.
            if (path != null && mPhotos.size() < MAX_PHOTO && !mPhotos.contains(path)) {
                mPhotos.add(path);
            }
        }
        refreshGrid();
    }

    private void onRelease() {
        String content = etContent.getText().toString().trim();
        // A post is refused only when it has neither text nor pictures; text alone or pictures
        // alone are accepted.
        if (TextUtils.isEmpty(content) && mPhotos.isEmpty()) {
            ToastUtil.toastShortMessage("请输入内容或选择图片");
            return;
        }
        StringBuilder picUrl = new StringBuilder();
        for (File file : compress(mPhotos)) {
            // A comma goes before every item but the first, so three files give "a,b,c". With no
            // pictures, picUrl stays "".
            picUrl.append(picUrl.length() == 0 ? "" : ",").append(MyPhotoActivity.encodeFile(file));
        }
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        // The text goes out Base64-encoded from its platform-default bytes.
        object.put("content", Base64Utils.encode(content.getBytes()));
        object.put("picUrl", picUrl.toString());
        // Disabling the button stops a second tap from posting twice while the request runs. It is
        // re-enabled only on error, because success closes the screen.
        tvRelease.setEnabled(false);
        RetrofitHelper.getApiService().releaseDynamic(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "发布中..."))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        ToastUtil.toastShortMessage("发布成功");
                        // RESULT_OK tells the screen that started this one that a post was made.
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

    /**
     * The file behind a picked medium: a file Uri's own path, otherwise a copy in the cache folder
     * (content Uris have no usable path); null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme or a file scheme already names a file, so its path is returned
        // without copying.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The name combines the current time and the Uri's hash so repeated picks don't overwrite
        // each other's copies. Math.abs keeps a minus sign out of the name.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
