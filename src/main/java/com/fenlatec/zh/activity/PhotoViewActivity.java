/*
 * Full-screen photo viewer that pages through the image paths passed in the intent, starts at the
 * given position and closes when a photo is tapped. A type extra of 1, the default, also loads a
 * DynamicBean extra whose praise count is shown. The praise area posts an RSA-encrypted request
 * and adjusts that count, retrying as a withdrawal when the server reports a duplicate praise. The
 * iv_dashan icon sends a request through IMHelper for the bean's owner. Both network actions show
 * the progress dialog and dismiss it in each callback.
 */
package com.fenlatec.zh.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.photo.HackyViewPager;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.iv_dashan)
    ImageView ivDashan;
    @BindView(R.id.mSVGAImageView)
    SVGAImageView giftView;
    /**
     * This is read from the intent in initView, and a value of 2 makes praiseAction return without
     * a request.
     */
    int type = 1;
    DynamicBean bean;
    @Override
    protected int onCreate() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initView() {
        List<String> photoList = getIntent().getStringArrayListExtra("photoList");
        int position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 1);
        SamplePagerAdapter adapter = new SamplePagerAdapter(PhotoViewActivity.this, photoList);
        // The limit equals the photo count, so every page stays created once built: with 5 photos
        // and any current page, all 5 are within the limit.
        viewPager.setOffscreenPageLimit(photoList.size());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarColor(this, Color.BLACK);
        if (type==1){
            // Set only for type 1. praiseAction returns early for other types, and hitAction
            // returns when there is no bean.
            bean = (DynamicBean) getIntent().getSerializableExtra("bean");
            if (bean!=null){
                tvPraise.setText(String.valueOf(bean.getPraiseCount()));
            }
        }

    }

    /**
     * The url selects the action. The save endpoint adds a praise and the delete endpoint
     * withdraws one, and onResponse compares the url against the delete address to choose between
     * adding and subtracting. Example: with a count of 3, a successful save shows 4. If the save
     * is instead rejected as a duplicate, the delete call runs and, on success, shows 2.
     */
    private void praiseAction(String url){
        if (type==2){
            return;
        }
        showDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lifeRecordId", bean.getId());
        jsonObject.put("userId", "" + UserInfo.getUserInfo().getId());
        // The JSON holding the record id and the current user's id as a string is encrypted with
        // the embedded public key, and the ciphertext is posted as the raw body.
        String content = RSAEncrypt.encryptByPublicKey(jsonObject.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString().url(url)
                .content(content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LBLog.d("e", e.getLocalizedMessage());
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LBLog.d("e", response);
                dismissDialog();
                CommonResult commonResult = GsonUtils.fromJson(response, CommonResult.class);
                // Only a "10000" code touches the count; other codes fall through to the message
                // check and otherwise change nothing.
                if ("10000".equals(commonResult.getCode())) {
                    if ("https://center.service.example/fenlatec/lifeRecord/deleteLifeRecordPraise".equals(url)){
                        bean.setPraiseCount(bean.getPraiseCount() - 1);
                        tvPraise.setText(String.valueOf(bean.getPraiseCount()));
                    }else {
                        bean.setPraiseCount(bean.getPraiseCount() + 1);
                        tvPraise.setText(String.valueOf(bean.getPraiseCount()));
                    }
                }else if ("不能重复点赞".equals(commonResult.getMessage())){
                    // already praised: withdraw the praise instead
                    praiseAction("https://center.service.example/fenlatec/lifeRecord/deleteLifeRecordPraise");
                }
            }
        });
    }



    /**
     * This needs the bean, so it does nothing unless the screen was opened with type 1 and a bean
     * extra. Error code 1 opens the recharge dialog and any other error toasts its description. A
     * "10000" success marks the bean with setIsHint(1).
     */
    private void hitAction() {
        if (bean == null) {
            return;
        }
        // The analytics event is logged before the request, so it counts attempts, including ones
        // that later fail.
        MobclickAgent.onEvent(this,"event_10057");
        showDialog();
        IMHelper.hitAction(this, String.valueOf(bean.getUserId()), "1", new TIMValueCallBack<CommonResult>() {
            @Override
            public void onError(int code, String desc) {
                dismissDialog();
                if (code == 1) {
                    DialogUtils.showRechargeDialog(PhotoViewActivity.this, 1);
                } else {
                    ToastUtils.showShort(desc);
                }
            }

            @Override
            public void onSuccess(CommonResult commonResult) {
                dismissDialog();
                if ("10000".equals(commonResult.getCode())) {
                    bean.setIsHint(1);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onStart below: the enter animation is applied on start and the exit
        // animation on pause, with no animation for the other side of each transition.
        overridePendingTransition(0, R.anim.exit_ios_anim);
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.enter_ios_anim, 0);
    }

    /**
     * Builds one PhotoView per photo. The two-argument constructor used in initView supplies the
     * activity that a tap on a photo finishes.
     */
    static class SamplePagerAdapter extends PagerAdapter {

        PhotoViewActivity mContext;
        List<String> imageList;

        public SamplePagerAdapter(List<String> imageList) {
            this.imageList = imageList;
        }

        public SamplePagerAdapter(PhotoViewActivity mContext, List<String> imageList) {
            this.mContext = mContext;
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String photo = imageList.get(position);
            if (photo.contains("http")) {
                Glide.with(photoView.getContext())
                        .asBitmap()
                        .load(photo)
                        .into(photoView);
            } else {
                // relative paths are served from the image host
                Glide.with(photoView.getContext())
                        .load("http://media.service.example" + photo)
                        .into(photoView);
            }

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnClickListener(v -> {
                mContext.finish();
            });

            // The view itself is the page key, which isViewFromObject compares by identity and
            // destroyItem removes.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Dispatches by view id from the Butter Knife listeners: the iv_dashan icon runs hitAction,
     * and the praise area always starts with the save endpoint.
     */
    @OnClick({R.id.iv_dashan, R.id.llPraiseView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dashan:
                hitAction();
                break;
            case R.id.llPraiseView:
                praiseAction("https://center.service.example/fenlatec/lifeRecord/saveLifeRecordPraise");
                break;
        }
    }
}
