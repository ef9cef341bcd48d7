/*
 * Binds each DynamicBean to a feed card: avatar, nickname, age and city line, verification and
 * gender badges, an optional voice row, an image or video preview, location, follow button,
 * greeting state, time, praise and comment counts, and Base64-decoded text. The constructors
 * register the child view ids whose taps the base adapter reports to the host. convert then
 * refills a recycled holder on every bind. When a UserInfoBean is supplied, its avatar is drawn on
 * every row. Relative media paths get a fixed media host prefixed, and posts with several images
 * get a nested three-column grid whose taps open a full-screen viewer.
 */
package com.fenlatec.zh.adapter.dynamic;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;
import net.mikaelzero.mojito.impl.SimpleMojitoViewCallback;
import net.mikaelzero.mojito.interfaces.IProgress;
import net.mikaelzero.mojito.loader.InstanceLoader;

/**
 * 动态适配器
 *
 */
public class DynamicAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * Optional profile whose avatar is drawn on every row; it stays null with the two-argument
     * constructor, so each row keeps its item's own avatar.
     */
    private UserInfoBean userInfoBean;

    public DynamicAdapter(int layoutResId, List<DynamicBean> data) {
        super(layoutResId, data);
        // The base adapter passes taps on these ids to the host's child-click listener; both
        // constructors list the same ids so either one gives the same click behaviour.
        addChildClickViewIds(R.id.ll_hit, R.id.ll_chat, R.id.tv_more, R.id.iv_dynamic, R.id.ll_audio, R.id.tv_focus, R.id.tv_praise);
    }

    public DynamicAdapter(int layoutResId, List<DynamicBean> data, UserInfoBean userInfoBean) {
        super(layoutResId, data);
        this.userInfoBean = userInfoBean;
        addChildClickViewIds(R.id.ll_hit, R.id.ll_chat, R.id.tv_more, R.id.iv_dynamic, R.id.ll_audio, R.id.tv_focus, R.id.tv_praise);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {

        RoundedImageView roundedImageView = helper.getView(R.id.user_icon);
        roundedImageView.setCornerRadius(20);

        RequestOptions photoOptions = new RequestOptions().placeholder(R.mipmap.default_round_logo).apply(RequestOptions.bitmapTransform(new RoundedCorners(20)));
        // Icons containing "http" load as they are, and any other value is treated as a path under
        // the media host; a null icon loads nothing, so the recycled view keeps its previous
        // image.
        if (item.getIcon() != null) {
            if (item.getIcon().contains("http")) {
                Glide.with(getContext()).load(item.getIcon()).transform(new RoundedCorners(20)).into(roundedImageView);
            } else {
                Glide.with(getContext()).load("http://media.example/" + item.getIcon()).transform(new RoundedCorners(20)).into(roundedImageView);
            }
        }
        helper.setText(R.id.tv_user_nickname, Utils.getDecodeData(item.getNickName()));

        // getHandImg must be non-null here, since contains is called on it directly.
        if (userInfoBean!=null){
            helper.setText(R.id.tv_user_nickname, Utils.getDecodeData(userInfoBean.getNickName()));
            if (userInfoBean.getHandImg().contains("http")){
                Glide.with(getContext()).load(userInfoBean.getHandImg()).transform(new RoundedCorners(20)).into(roundedImageView);
            }else {
                Glide.with(getContext()).load( "http://media.example" + userInfoBean.getHandImg()).transform(new RoundedCorners(20)).into(roundedImageView);
            }
        }

        // Builds the subtitle: age 25 with city "X" gives "25岁·X", age 0 with a city gives "·X",
        // and neither gives an empty string.
        String desc = "";
        if (item.getAge() > 0) {
            desc = item.getAge() + "岁";
        }
        if (item.getCity() != null) {
            desc = desc + "·" + item.getCity();
        }
        helper.setText(R.id.tv_desc, desc);
        // The badge shows only when identification is exactly 1; setVisible keeps the badge's
        // space in the layout when hidden, unlike setGone.
        if (item.getIdentification() != 1) {
            helper.setVisible(R.id.iv_real, false);
        } else {
            helper.setVisible(R.id.iv_real, true);
        }
        if (StringUtils.isEmpty(item.getVoiceUrl())) {
            helper.setGone(R.id.ll_audio, true);
        } else {
            helper.setGone(R.id.ll_audio, false);
        }
        // Any positive sex value picks the male icon; zero or a negative value picks the female
        // one.
        if (item.getSex() > 0) {
            helper.setImageResource(R.id.iv_gender, R.mipmap.man_selected);
        } else {
            helper.setImageResource(R.id.iv_gender, R.mipmap.woman_selected);
        }
        // All media views start hidden because holders are recycled, and the branches below reopen
        // only what this item needs.
        helper.setGone(R.id.rl_image_content, true);
        helper.setGone(R.id.iv_play_video, true);
        helper.setGone(R.id.rv_photo, true);
        if (StringUtils.isEmpty(item.getPicUrl())) {
            // With no picture and no video the media area stays hidden; a video-only post shows
            // its cover image from getVideoZipPicUrl with the play overlay.
            if (StringUtils.isEmpty(item.getVideoUrl())) {
                helper.setGone(R.id.iv_play_video, true);
                helper.setGone(R.id.iv_dynamic, true);
            } else {
                helper.setGone(R.id.rl_image_content, false);
                helper.setGone(R.id.iv_play_video, false);
                helper.setGone(R.id.iv_dynamic, false);
                RoundedImageView image = helper.getView(R.id.iv_dynamic);
                Glide.with(getContext()).load("http://media.example" + item.getVideoZipPicUrl()).into(image);
            }
        } else {
            helper.setGone(R.id.rl_image_content, false);
            helper.setGone(R.id.rv_photo, false);
            List<String> photoList;
            // Comma lists are split as they are; otherwise pipes become commas first, so "a|b"
            // gives ["a","b"] and a lone path "a" gives ["a"].
            if (item.getPicUrl().contains(",")) {
                photoList = Arrays.asList(item.getPicUrl().split(","));
            } else {
                photoList = Arrays.asList(item.getPicUrl().replaceAll("\\|", ",").split(","));
            }
            // One image shows in the large iv_dynamic view with the grid hidden, loaded as is when
            // it contains "http" and prefixed with the media host otherwise.
            if (photoList.size() == 1) {
                helper.setGone(R.id.iv_dynamic, false);
                helper.setGone(R.id.rv_photo, true);

                RoundedImageView image = helper.getView(R.id.iv_dynamic);
                image.setCornerRadius(20);
                if(photoList.get(0).contains("http")){
                    Glide.with(getContext()).load(photoList.get(0)).into(image);
                }else{
                    Glide.with(getContext()).load("http://media.example" + photoList.get(0)).into(image);
                }
            } else {
                helper.setGone(R.id.rv_photo, false);
                helper.setGone(R.id.iv_dynamic, true);

                // For several images a new layout manager and PhotoAdapter are set on every bind,
                // so the nested grid always shows this item's list rather than a recycled one.
                final RecyclerView photoRecycler = helper.getView(R.id.rv_photo);

                photoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));

                final List<String> pics = photoList;

                PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.photo_item2, pics);
                photoRecycler.setAdapter(photoAdapter);
                photoAdapter.notifyDataSetChanged();
                // On a tap, paths not starting with "http" are prefixed to form full URLs, then
                // Mojito opens at the tapped position with a percentage progress indicator; views
                // passes the grid and each cell's imageView id to the viewer.
                photoAdapter.setOnItemClickListener((adapter, view, position1) -> {
                    List<String> urlList = new ArrayList<>();
                    for (String url : pics) {
                        if (!url.startsWith("http")) {
                            url = "http://media.example" + url;
                        }
                        urlList.add(url);
                    }
                    Mojito.with(photoRecycler.getContext())
                            .urls(urlList)
                            .position(position1, 0, 0)
                            .views(photoRecycler, R.id.imageView)
                            .autoLoadTarget(false)
                            .setProgressLoader(new InstanceLoader<IProgress>() {

                                @Override
                                public IProgress providerInstance() {
                                    return new DefaultPercentProgress();
                                }
                            })
                            .setOnMojitoListener(new SimpleMojitoViewCallback() {

                                // Only defers to the default callback.
                                @Override
                                public void onClick(View view, float v, float v1, int position) {
                                    super.onClick(view, v, v1, position);
                                }
                            })
                            .start();


                });
            }
        }

        // The location row collapses when the address is empty.
        if (StringUtils.isEmpty(item.getAddress())) {
            helper.setGone(R.id.tv_location, true);
        } else {
            helper.setGone(R.id.tv_location, false);
            helper.setText(R.id.tv_location, item.getAddress());
        }
        // The follow button is hidden, with its space kept, once isFollow is 1.
        if (item.getIsFollow() == 1) {
            helper.setVisible(R.id.tv_focus, false);
        } else {
            helper.setVisible(R.id.tv_focus, true);
        }

        // Both branches set the icon, label and colour, so a recycled holder never keeps the
        // previous item's greeting state.
        if (item.getIsHint() == 1) {
            helper.setImageResource(R.id.iv_dashan, R.mipmap.dashan);
            helper.setText(R.id.tv_dashan, "已搭讪");

            helper.setTextColor(R.id.tv_dashan, Color.parseColor("#794DF4"));
        } else {
            helper.setTextColor(R.id.tv_dashan, Color.parseColor("#808080"));

            helper.setImageResource(R.id.iv_dashan, R.mipmap.like);
            helper.setText(R.id.tv_dashan, "搭讪");
        }
        // The Date constructor treats createTime as epoch milliseconds.
        helper.setText(R.id.tv_createTime, DateTimeUtil.getTimeFormatText(new Date(item.getCreateTime())));

        // Appending "" selects the CharSequence overload of setText; a bare int would be taken as
        // a string resource id.
        helper.setText(R.id.tv_praise, item.getPraiseCount() + "");
        helper.setText(R.id.tv_user_nickname, Utils.getDecodeData(item.getNickName()));

        helper.setText(R.id.tv_comment, item.getCommentCount() + "");

        // Content is Base64-decoded to bytes and then to text, and an empty result collapses the
        // text view.
        String content = com.huawei.hms.framework.common.StringUtils.byte2Str(Base64Utils.decode(item.getContent()));
        if (StringUtils.isEmpty(content)) {
            helper.setGone(R.id.tv_content, true);
        } else {
            helper.setGone(R.id.tv_content, false);
            helper.setText(R.id.tv_content, content);
        }
        // A null voiceLength shows "3s"; otherwise the value is shown with an "s" suffix.
        if (item.getVoiceLength() != null) {
            helper.setText(R.id.tv_audio_length, item.getVoiceLength() + "s");
        } else {
            helper.setText(R.id.tv_audio_length, "3s");
        }

    }
}
