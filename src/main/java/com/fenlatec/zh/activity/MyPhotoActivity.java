/*
 * Keeps two lists in step. mPaths holds the album entries as the server returned them, and
 * mShowList holds the URLs the grid shows; refreshGrid rebuilds mShowList from mPaths after every
 * load or delete. Loading, uploading and deleting each post a JSON body with the signed-in user's
 * id, and the lists change only when a reply succeeds. A picked image passes through toFile,
 * compress and encodeFile before upLoadPhoto sends it. A finished upload reloads the whole album
 * rather than editing the lists locally. The static helpers report any read failure as null, and
 * callers turn that into a toast.
 */
package com.fenlatec.zh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.MyPhotoAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的相册: my album from user/getSelfDetailInfo, three to a row with an add cell last. The add
 * cell picks a picture (Matisse), which is compressed and sent Base64-encoded to user/addUserAlbum;
 * tapping a photo asks before deleting it through user/deleteUserAlbum.
 */
public class MyPhotoActivity extends BaseActivity {

    /**
     * Links the Matisse picker started in pickPhoto to the result handled in onActivityResult.
     */
    public static final int REQUEST_CODE_PHOTO = 1001;
    /**
     * Put in front of album entries that are not already full http URLs; see refreshGrid.
     */
    private static final String IMG_URL = "http://media.example";

    RecyclerView mPhotoRv;
    private MyPhotoAdapter mAdapter;
    /**
     * What the grid shows (full URLs), with MyPhotoAdapter's "Add" cell last.
     */
    private final List<String> mShowList = new ArrayList<>();
    /**
     * The photo of each cell as the server knows it, in grid order without the add cell.
     */
    private final List<String> mPaths = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_my_photo;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        mPhotoRv = findViewById(R.id.rv_photo);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // Three columns: with four photos, the add cell is the fifth cell, second in row two.
        mPhotoRv.setLayoutManager(new GridLayoutManager(this, 3));
        // mShowList is final and is only cleared and refilled, never replaced, so refreshGrid only
        // has to notify this adapter.
        mAdapter = new MyPhotoAdapter(R.layout.item_my_photo, mShowList, R.drawable.edit_user_photo);
        mPhotoRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The add cell sits at index mPaths.size(), one past the last photo. With two photos,
            // positions 0 and 1 ask to delete and position 2 opens the picker.
            if (position >= mPaths.size()) {
                pickPhoto();
            } else {
                // Deletion waits for the confirm dialog; delPhoto turns the position into a path.
                new XPopup.Builder(this)
                        .asConfirm("提示", "确定删除这张照片吗？", () -> delPhoto(position))
                        .show();
            }
        });
    }

    @Override
    protected void initData() {
        // Same getMyUserInfo call the profile screen uses; only its album field is read here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String message, UserDetail data) {
                        // Cleared first so a reload after an upload replaces the list rather than
                        // adding to it.
                        mPaths.clear();
                        if (!StringUtils.isEmpty(data.getAlbum())) {
                            // The album is one comma-separated string, so "a.jpg,b.jpg" gives two
                            // entries. String.split drops trailing empty pieces, so "a.jpg," gives
                            // one. An empty or null album leaves the list empty, and the grid
                            // shows only the add cell.
                            Collections.addAll(mPaths, data.getAlbum().split(","));
                        }
                        refreshGrid();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure both lists keep their previous contents.
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Afterwards index i names the same photo in both lists.
     */
    private void refreshGrid() {
        mShowList.clear();
        for (String path : mPaths) {
            // Entries starting with "http" are shown as they are; others get IMG_URL in front, so
            // "p/1.jpg" becomes IMG_URL + "p/1.jpg". mPaths keeps the unprefixed form, which
            // delPhoto sends back.
            mShowList.add(path.startsWith("http") ? path : IMG_URL + path);
        }
        // This entry keeps mShowList one longer than mPaths, which the click listener's position
        // check relies on.
        mShowList.add("Add");
        mAdapter.notifyDataSetChanged();
    }

    private void pickPhoto() {
        // maxSelectable(1) and showSingleMediaType limit the picker to one image, so
        // onActivityResult reads only the first Uri.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .forResult(REQUEST_CODE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (requestCode != REQUEST_CODE_PHOTO || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        // No Uri, or a Uri toFile cannot read, ends in the unsupported-format toast.
        File file = uris == null || uris.isEmpty() ? null : toFile(this, uris.get(0));
        if (file == null) {
            ToastUtil.toastShortMessage("格式不支持！");
            return;
        }
        // compress gets a one-path list; when it returns no file, the uncompressed original is
        // uploaded.
        List<File> files = compress(Collections.singletonList(file.getPath()));
        upLoadPhoto(files.isEmpty() ? file : files.get(0));
    }

    /**
     * The picture goes Base64-encoded in "photo"; once the server has it, the album is loaded
     * again, so each cell holds the server's path.
     */
    private void upLoadPhoto(File file) {
        // The whole file is read into memory and encoded; null means it could not be read.
        String photo = encodeFile(file);
        if (photo == null) {
            ToastUtil.toastShortMessage("图片读取失败");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("photo", photo);
        RetrofitHelper.getApiService().upLoadPhoto(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "上传中..."))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String message, CommonResult.SweetData data) {
                        // The album is fetched again rather than added to locally, so the new cell
                        // carries the server's path.
                        initData();
                        ToastUtil.toastShortMessage("上传成功");
                        // The upload task's reward, when this upload completed it.
                        if (data != null && data.getTaskId() > 0) {
                            DialogUtils.showRedEnvelopeDialog(MyPhotoActivity.this, data, null);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private void delPhoto(int position) {
        // The path is looked up now and removed by value in the reply, so the right entry goes
        // even if positions shift meanwhile. List.remove(Object) takes out the first equal entry.
        String path = mPaths.get(position);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        // Sent exactly as stored, without the IMG_URL prefix.
        jsonObject.put("photoUrl", path);
        RetrofitHelper.getApiService().delPhoto(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        mPaths.remove(path);
                        // Removed locally and redrawn, with no reload from the server.
                        refreshGrid();
                        ToastUtil.toastShortMessage("删除成功");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * The picked media as a file: a file Uri as it is, a content Uri copied into the cache; null
     * when it cannot be read.
     */
    static File toFile(Context context, Uri uri) {
        // A Uri with no scheme is treated like a file Uri; an empty path gives null.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return StringUtils.isEmpty(uri.getPath()) ? null : new File(uri.getPath());
        }
        // The time prefix gives repeated picks of the same item separate cache files.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream from the resolver counts as unreadable.
            if (in == null) {
                return null;
            }
            copy(in, out);
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * The file's bytes as one line of Base64, or null when it cannot be read.
     */
    public static String encodeFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // NO_WRAP keeps the output on one line with no line breaks, so it fits in one JSON
            // string value.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies in 8 KiB chunks until read returns -1. Each write takes only the n bytes just read,
     * so a short last read adds no stale bytes. The streams stay open; the callers'
     * try-with-resources closes them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
