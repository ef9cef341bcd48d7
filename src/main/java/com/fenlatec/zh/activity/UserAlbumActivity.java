package com.fenlatec.zh.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.UserPhotoAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.utils.MojitoUtils;

import java.util.ArrayList;

/**
 * 相册: a user's photos, the "images" extra (paths on the image host, or full URLs), three to a
 * row; a tap shows them full screen from that photo. My own album is changed in MyPhotoActivity.
 */
public class UserAlbumActivity extends BaseActivity {

    TextView mTitleTv;
    RecyclerView mPhotoRv;
    private final ArrayList<String> mImages = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_user_album;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        mTitleTv = findViewById(R.id.tv_title);
        mPhotoRv = findViewById(R.id.rv_photo);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // Three photos to a row.
        mPhotoRv.setLayoutManager(new GridLayoutManager(this, 3));
        UserPhotoAdapter adapter = new UserPhotoAdapter(R.layout.item_album_photo, mImages);
        mPhotoRv.setAdapter(adapter);
        // The viewer gets the whole list and the tapped view, so it opens at that photo and can
        // page through the others.
        adapter.setOnItemClickListener((a, view, position) ->
                MojitoUtils.onLaunchPhotoList(this, mImages, view, position));
    }

    @Override
    protected void initData() {
        // Without the extra the album stays empty and the title reads 相册(0).
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        if (images != null) {
            mImages.addAll(images);
        }
        // The adapter holds mImages itself, so filling the list and notifying is enough to show
        // the photos.
        mPhotoRv.getAdapter().notifyDataSetChanged();
        mTitleTv.setText("相册(" + mImages.size() + ")");
    }
}
