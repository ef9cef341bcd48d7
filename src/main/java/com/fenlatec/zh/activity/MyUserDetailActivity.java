/*
 * Loads the signed-in user's profile on every onResume and fills the header, two horizontal photo
 * strips and a two-column facts grid from it in showData. The latest reply is kept in mUserDetail,
 * which the edit button passes on whole, so editing is blocked until one load has succeeded. The
 * album and post photos live in lists the adapters were built with; each reload clears and refills
 * them before notifying. A failed load leaves the last shown data in place and only shows the
 * message.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.UserInfoAdapter;
import com.fenlatec.zh.adapter.mine.UserPhotoAdapter;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.Information;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.Utils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的资料: my own profile from user/getSelfDetailInfo, reloaded each time the screen shows so
 * edits made elsewhere appear; leads to editing (UpdateUserDetailActivity), the album (a photo
 * opens UserAlbumActivity, "manage" MyPhotoActivity) and my posts (UserDynamicActivity).
 */
public class MyUserDetailActivity extends BaseActivity {

    /**
     * Put in front of the avatar path in showData.
     */
    private static final String IMG_URL = "http://media.example";

    ImageView mAvatarIv;
    TextView mNicknameTv;
    TextView mDescTv;
    TextView mUserIdTv;
    TextView mMonologTv;
    TextView mPhotoNumTv;
    TextView mDynamicNumTv;
    RecyclerView mPhotoRv;
    RecyclerView mDynamicRv;
    RecyclerView mInfoRv;
    private UserPhotoAdapter mPhotoAdapter;
    private UserPhotoAdapter mDynamicAdapter;
    private UserInfoAdapter mInfoAdapter;
    /**
     * Declared as ArrayList because putStringArrayListExtra takes only an ArrayList; a photo tap
     * hands this list to UserAlbumActivity.
     */
    private final ArrayList<String> mPhotos = new ArrayList<>();
    private final List<String> mDynamicPhotos = new ArrayList<>();
    /**
     * Null until the first reply arrives, then replaced by each later one.
     */
    private UserDetail mUserDetail;

    @Override
    protected int onCreate() {
        return R.layout.activity_my_user_detail;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, 0);
        mAvatarIv = findViewById(R.id.iv_avatar);
        mNicknameTv = findViewById(R.id.tv_nickname);
        mDescTv = findViewById(R.id.tv_desc);
        mUserIdTv = findViewById(R.id.tv_user_id);
        mMonologTv = findViewById(R.id.tv_monolog);
        mPhotoNumTv = findViewById(R.id.tv_photo_num);
        mDynamicNumTv = findViewById(R.id.tv_dynamic_num);
        mPhotoRv = findViewById(R.id.rv_photo);
        mDynamicRv = findViewById(R.id.rv_dynamic);
        mInfoRv = findViewById(R.id.recycler_info);

        mPhotoRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mPhotoAdapter = new UserPhotoAdapter(R.layout.item_user_photo, mPhotos);
        mPhotoRv.setAdapter(mPhotoAdapter);
        // Any photo opens the whole album; the tapped position is not passed on.
        mPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, UserAlbumActivity.class);
            intent.putStringArrayListExtra("images", mPhotos);
            startActivity(intent);
        });
        mDynamicRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mDynamicAdapter = new UserPhotoAdapter(R.layout.item_user_photo, mDynamicPhotos);
        mDynamicRv.setAdapter(mDynamicAdapter);
        // Tapping any post photo opens the same list of my posts as the "more" link.
        mDynamicAdapter.setOnItemClickListener((adapter, view, position) -> openDynamic());
        // Two columns, so the six facts from showData fill three rows.
        mInfoRv.setLayoutManager(new GridLayoutManager(this, 2));
        mInfoAdapter = new UserInfoAdapter(R.layout.adapter_userinfo);
        mInfoRv.setAdapter(mInfoAdapter);

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.tv_photo_more).setOnClickListener(v -> startActivity(new Intent(this, MyPhotoActivity.class)));
        findViewById(R.id.tv_dynamic_more).setOnClickListener(v -> openDynamic());
        findViewById(R.id.tv_edit).setOnClickListener(v -> {
            // The edit screen starts from the loaded profile, so it waits for the first reply.
            if (mUserDetail == null) {
                ToastUtil.toastShortMessage("数据加载未完成，请稍后重试！");
                return;
            }
            Intent intent = new Intent(this, UpdateUserDetailActivity.class);
            intent.putExtra("userDetail", mUserDetail);
            startActivity(intent);
        });
    }

    /**
     * Left empty because onResume does the loading, and that also covers the first showing.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void openDynamic() {
        Intent intent = new Intent(this, UserDynamicActivity.class);
        // The signed-in user's own id, so UserDynamicActivity lists my posts.
        intent.putExtra("userId", UserManager.get().getId());
        startActivity(intent);
    }

    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, mUserDetail == null, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String message, UserDetail data) {
                        // Kept for the edit button.
                        mUserDetail = data;
                        showData(data);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private void showData(UserDetail data) {
        // handImg is appended to IMG_URL as it is; the placeholder shows while the image loads.
        Glide.with(this).load(IMG_URL + data.getHandImg()).placeholder(R.mipmap.default_round_logo).into(mAvatarIv);
        mNicknameTv.setText(Utils.getNickName(data.getNickName()));
        // Age 25 with city "X" reads "25岁 | X"; with no city it reads just "25岁".
        mDescTv.setText(data.getAge() + "岁" + (StringUtils.isEmpty(data.getCity()) ? "" : " | " + data.getCity()));
        mUserIdTv.setText("ID：" + data.getUserId());
        // The monolog goes through Utils.getDecodeData before display; an empty result shows the
        // fallback sentence.
        String monolog = Utils.getDecodeData(data.getMonolog());
        mMonologTv.setText(StringUtils.isEmpty(monolog) ? "这个人很懒，什么都没写" : monolog);

        mPhotos.clear();
        if (!StringUtils.isEmpty(data.getAlbum())) {
            // Same comma-separated album format as MyPhotoActivity; the count shown is the number
            // of pieces, so "a.jpg,b.jpg" gives 2.
            mPhotos.addAll(Arrays.asList(data.getAlbum().split(",")));
        }
        mPhotoAdapter.notifyDataSetChanged();
        mPhotoNumTv.setText(String.valueOf(mPhotos.size()));

        mDynamicPhotos.clear();
        // A null list leaves the strip empty.
        if (data.getLifeRecordPhotos() != null) {
            mDynamicPhotos.addAll(data.getLifeRecordPhotos());
        }
        mDynamicAdapter.notifyDataSetChanged();
        // The post count is the server's count, not the number of photos shown, so the two can
        // differ.
        mDynamicNumTv.setText(String.valueOf(data.getLifeRecordCount()));

        List<Information> list = new ArrayList<>();
        // Zero or less counts as not set, and the same holds for weight.
        String height = data.getHeight() > 0 ? data.getHeight() + "cm" : "";
        String weight = data.getWeight() > 0 ? data.getWeight() + "kg" : "";
        // The slash appears only when both parts exist. 170 and 60 give "170cm/60kg", 170 and 0
        // give "170cm", and both unset give "", which info turns into "保密".
        list.add(info("身高/体重：", height + (height.isEmpty() || weight.isEmpty() ? "" : "/") + weight));
        list.add(info("情感状态：", data.getSensibility()));
        list.add(info("职业：", data.getVocation()));
        list.add(info("学历：", data.getEducation()));
        list.add(info("收入：", data.getIncome()));
        list.add(info("居住地：", data.getCity()));
        // The facts are replaced as a new list each time, always in this order.
        mInfoAdapter.setList(list);
    }

    /**
     * A profile fact; an empty one reads "保密", as on other profiles.
     */
    private static Information info(String title, String value) {
        return new Information(title, StringUtils.isEmpty(value) ? "保密" : value);
    }
}
