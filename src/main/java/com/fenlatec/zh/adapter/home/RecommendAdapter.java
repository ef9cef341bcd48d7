/*
 * Renders each entry of the friends list: avatar, chat button icon, display name, a " | "-joined
 * profile summary, status badges and the monologue text. The summary depends on the signed-in
 * user's sex, read from UserManager, so the same user can show different details to different
 * viewers. Clicks on the chat button reach the adapter's child-click listener, which both
 * constructors register.
 */
package com.fenlatec.zh.adapter.home;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 交友列表adapter
 */
public class RecommendAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

    public RecommendAdapter(int layoutResId) {
        super(layoutResId);
        // Registering here rather than in convert makes the chat icon clickable from construction,
        // whichever constructor is used.
        addChildClickViewIds(R.id.iv_chat_status);
    }

    public RecommendAdapter(int layoutResId, List<UserInfoBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.iv_chat_status);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserInfoBean userInfoBean) {
        RoundedImageView imageView = baseViewHolder.getView(R.id.user_icon);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // Only values starting with "http" load as given; others, null included, are appended to a
        // fixed host prefix, so "/a.jpg" becomes that host followed by "/a.jpg".
        if (userInfoBean.getHandImg() != null && userInfoBean.getHandImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(userInfoBean.getHandImg()).into(imageView);

        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("http://api.example" + userInfoBean.getHandImg()).into(imageView);
        }

        ImageView iv_chat_status = baseViewHolder.getView(R.id.iv_chat_status);
        // Contact type 1 selects the btn_ds_icon drawable; any other value selects btn_chat_icon.
        if (userInfoBean.getContactType() != 1) {
            iv_chat_status.setImageResource(R.drawable.btn_chat_icon);
        } else {
            iv_chat_status.setImageResource(R.drawable.btn_ds_icon);
        }
        // With no nickname, a fixed prefix followed by the user id is shown instead.
        if (StringUtils.isEmpty(userInfoBean.getNickName())) {
            baseViewHolder.setText(R.id.tv_user_nickname, "聊友：" + userInfoBean.getId());

        } else {
            // If Utils.getDecodeData returns an empty result, the stored name is shown unchanged;
            // otherwise the decoded text is shown with surrounding whitespace trimmed.
            String nickname = Utils.getDecodeData(userInfoBean.getNickName());

                if (StringUtils.isEmpty(nickname)) {
                    baseViewHolder.setText(R.id.tv_user_nickname, userInfoBean.getNickName());
                } else {
                    baseViewHolder.setText(R.id.tv_user_nickname, nickname.trim());
                }


        }



        // A separator is added only once desc is non-empty, so no leading " | " appears. For
        // example, vocation "Teacher", age 25 and height 170 give "Teacher | 25岁 | 170cm", while
        // only height 180 gives "180cm".
        String desc = "";
        // When the viewer's sex is 1 the city is left out; for any other value the city comes
        // first.
        if (UserManager.get().getSex() == 1) {
            if (userInfoBean.getVocation() != null) {
                desc = desc + userInfoBean.getVocation();
            }
            if (userInfoBean.getAge() > 0) {
                if (StringUtils.isEmpty(desc)) {
                    desc = userInfoBean.getAge() + "岁";
                } else {
                    desc = desc + " | " + userInfoBean.getAge() + "岁";
                }


            }
            if (userInfoBean.getHeight() > 0) {
                if (StringUtils.isEmpty(desc)) {
                    desc = userInfoBean.getHeight() + "cm";
                } else {
                    desc = desc + " | " + userInfoBean.getHeight() + "cm";
                }
            }

        } else {
            if (userInfoBean.getCity() != null) {
                desc = desc + userInfoBean.getCity();
            }
            if (userInfoBean.getVocation() != null) {
                if (StringUtils.isEmpty(desc)) {
                    desc = userInfoBean.getVocation();
                } else {
                    desc = desc + " | " + userInfoBean.getVocation();
                }

            }
            if (userInfoBean.getAge() > 0) {
                if (StringUtils.isEmpty(desc)) {
                    desc = userInfoBean.getAge() + "岁";
                } else {
                    desc = desc + " | " + userInfoBean.getAge() + "岁";
                }


            }
            if (userInfoBean.getHeight() > 0) {
                if (StringUtils.isEmpty(desc)) {
                    desc = userInfoBean.getHeight() + "cm";
                } else {
                    desc = desc + " | " + userInfoBean.getHeight() + "cm";
                }
            }
        }
        // An isOnline of 0 hides both online indicators; any other value shows them.
        baseViewHolder.setGone(R.id.tv_is_online, userInfoBean.getIsOnline() == 0);
        baseViewHolder.setGone(R.id.iv_is_online, userInfoBean.getIsOnline() == 0);
        // These badges show only when identification or isRealName equals exactly 1.
        baseViewHolder.setGone(R.id.iv_self_logo, userInfoBean.getIdentification() != 1);
        baseViewHolder.setGone(R.id.iv_verification, userInfoBean.getIsRealName() != 1);
        baseViewHolder.setText(R.id.tv_desc, desc);
        // A null monologue shows fixed placeholder text; a non-null one is passed through
        // Utils.getDecodeData first.
        if (userInfoBean.getMonolog() != null) {
            baseViewHolder.setText(R.id.tv_monolog, Utils.getDecodeData(userInfoBean.getMonolog()));
        } else {
            baseViewHolder.setText(R.id.tv_monolog, "暂无内心独白");
        }
    }
}
