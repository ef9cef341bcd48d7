/*
 * Binds a chat row that shows the chat partner as a profile card. Avatar and name come from the
 * provider's ChatInfo. Everything else comes from a UserDetail carried as the message's extra:
 * body stats, monologue, voice signature, descriptor lines and a photo strip. convert fills the
 * row through resetData, which hands off to resetDesc and resetPhoto, and every click routes to
 * the OnChatViewClickListener with the chat id. If the extra is not a UserDetail, only avatar and
 * name are set. Voice playback goes through the shared AudioPlayer singleton.
 */
package com.fenlatec.zh.chat.adp;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.ChatUserDesc;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.chat.adapter.ChatPhotoItemAdapter;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public class ChatUserCardProvider extends BaseChatProvider {


    public ChatUserCardProvider(OnChatViewClickListener chatListener, ChatInfo info) {
        super(chatListener, info);
    }

    @Override
    public int getItemViewType() {
        return 2456;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_user_card;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo data) {
        resetData(helper, data);

        // A tap anywhere on the row opens user info; the id is turned into a String by
        // concatenation with an empty string.
        helper.itemView.setOnClickListener(v -> {
            if (chatListener != null) {
                chatListener.onUserInfoClick(mChatInfo.getId() + "");
            }
        });
    }

    private void resetData(BaseViewHolder helper, MessageInfo data) {
        RoundedImageView ivAvater = helper.getView(R.id.iv_avater);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.default_round_logo);
        // Glide is bound to the application context, so the load is not tied to the hosting
        // screen's lifecycle; the placeholder shows while the logo loads.
        Glide.with(TUIKit.getAppContext()).applyDefaultRequestOptions(requestOptions).load(mChatInfo.getLogo()).into(ivAvater);
        helper.setText(R.id.tv_name, mChatInfo.getChatName());
        LinearLayout llAudio = helper.getView(R.id.ll_audio);
        if (data.getExtra() != null && data.getExtra() instanceof UserDetail) {
            UserDetail userBean = ((UserDetail) data.getExtra());
            // For example, age 25, height 170 and weight 55 render as "25岁 | 170cm | 55kg".
            helper.setText(R.id.tv_desc, userBean.getAge() + "岁 | " + userBean.getHeight() + "cm | " + userBean.getWeight() + "kg");
            // A null or empty monologue hides tv_xy; otherwise the text passes through
            // Utils.getDecodeData before display.
            if (TextUtils.isEmpty(userBean.getMonolog())) {
                helper.setGone(R.id.tv_xy, true);
            } else {
                helper.setGone(R.id.tv_xy, false);
                helper.setText(R.id.tv_xy, Utils.getDecodeData(userBean.getMonolog()));
            }
            if (TextUtils.isEmpty(userBean.getVoiceSignUrl())) {
                llAudio.setVisibility(View.GONE);
            } else {
                // Only sex 1 gets the boy background; any other value gets the girl background.
                if (userBean.getSex() == 1) {
                    llAudio.setBackgroundResource(R.drawable.chat_audio_boy_bg);
                } else {
                    llAudio.setBackgroundResource(R.drawable.chat_audio_girl_bg);
                }
                helper.setText(R.id.tv_duration, userBean.getVoiceSignLength() + "s");
                llAudio.setVisibility(View.VISIBLE);
                ImageView ivPlay = helper.getView(R.id.iv_play);
                VoiceWaveView voiceWaveView = helper.getView(R.id.voiceWaveView);
                initVoiceWaveView(voiceWaveView);
                llAudio.setOnClickListener(v -> {
                    // The stored voiceSignUrl is a path that is appended to a fixed media host to
                    // form the playable URL.
                    playAudio("http://media.example" + userBean.getVoiceSignUrl(), ivPlay, voiceWaveView);
                });
            }

            resetDesc(helper, userBean);
            resetPhoto(helper, userBean);
        }
    }

    private void resetDesc(BaseViewHolder helper, UserDetail data) {
        RecyclerView rvTags = helper.getView(R.id.rv_desc);
        // A new layout manager and adapter are created on every bind, so the descriptor list
        // always matches the current UserDetail.
        rvTags.setLayoutManager(new LinearLayoutManager(rvTags.getContext()));
        ChatUserCardAdapter adapter = new ChatUserCardAdapter(R.layout.layout_user_desc, initDesc(data));
        rvTags.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (chatListener != null) {
                    chatListener.onUserInfoClick(mChatInfo.getId() + "");
                }
            }
        });
    }

    /**
     * For sex 1 it builds two lines: city, and vocation, with 保密 when the vocation is empty.
     * Otherwise it adds three fixed lines and removes one. With size 3, (int)(Math.random() * 2)
     * is 0 or 1, so the first or second line is dropped, the 约会 line always stays, and two lines
     * remain.
     */
    private List<ChatUserDesc> initDesc(UserDetail detail) {
        List<ChatUserDesc> mList = new ArrayList<>();
        if (detail.getSex() == 1) {
            mList.add(new ChatUserDesc("我当前正在", detail.getCity(), detail.getSex()));
            mList.add(new ChatUserDesc("我的职业是",
                    TextUtils.isEmpty(detail.getVocation()) ? "保密" : detail.getVocation(), detail.getSex()));
        } else {
            mList.add(new ChatUserDesc("我是来这里", "找对象的", detail.getSex()));
            mList.add(new ChatUserDesc("我可以接受", "婚前同居", detail.getSex()));
            mList.add(new ChatUserDesc("我可以接受", "约会", detail.getSex()));
            //移除一个描述
            mList.remove((int) (Math.random() * (mList.size() - 1)));
        }
        return mList;
    }

    private void resetPhoto(BaseViewHolder helper, UserDetail detail) {
        RecyclerView rvPhoto = helper.getView(R.id.rv_photo);
        List<String> photoList = new ArrayList<>();
        // A null or empty dynamic list switches to album mode, where the comma-separated album
        // string supplies the photos. Any dynamics switch to dynamic mode. The title text set here
        // is read back later by the click handler.
        if (detail.getDynamicBeanList() == null || detail.getDynamicBeanList().isEmpty()) {
            helper.setText(R.id.tv_title, "Ta的相册");
            String userPic = detail.getAlbum();
            if (!StringUtils.isEmpty(userPic)) {
                if (userPic.contains(",")) {
                    photoList = Arrays.asList(userPic.split(","));
                } else {
                    photoList.add(userPic);
                }
            }
        } else {
            helper.setText(R.id.tv_title, "Ta的动态");

            for (DynamicBean mDynamicBean : detail.getDynamicBeanList()) {
                // A dynamic without pictures contributes its video cover, and only when it has a
                // video URL. Picture URLs split on commas, or on "|" after it is rewritten to a
                // comma, so "a|b" yields a and b; a single URL yields one entry.
                if (StringUtils.isEmpty(mDynamicBean.getPicUrl())) {
                    if (!StringUtils.isEmpty(mDynamicBean.getVideoUrl())) {
                        photoList.add(mDynamicBean.getVideoZipPicUrl());
                    }
                } else {
                    if (mDynamicBean.getPicUrl().contains(",")) {
                        photoList.addAll(Arrays.asList(mDynamicBean.getPicUrl().split(",")));
                    } else {
                        photoList.addAll(Arrays.asList(mDynamicBean.getPicUrl().replaceAll("\\|", ",").split(",")));
                    }
                }
            }
        }

        // With no photos, the whole layout_dynamic section is hidden and no adapter is attached.
        if (photoList.isEmpty()) {
            helper.setGone(R.id.layout_dynamic, true);
        } else {
            helper.setGone(R.id.layout_dynamic, false);
            rvPhoto.setLayoutManager(new LinearLayoutManager(rvPhoto.getContext(), RecyclerView.HORIZONTAL, false));
            ChatPhotoItemAdapter adapter = new ChatPhotoItemAdapter(R.layout.adapter_chat_userpic, photoList);
            rvPhoto.setAdapter(adapter);
            final TextView tvTitle = helper.getView(R.id.tv_title);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (chatListener != null) {
                        // The click target depends on the exact title string set above. Dynamic
                        // mode opens dynamics with the raw id; album mode opens user info.
                        if ("Ta的动态".equals(tvTitle.getText().toString())) {
                            chatListener.onDynamicClick(mChatInfo.getId());
                        } else {
                            chatListener.onUserInfoClick(mChatInfo.getId() + "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Playback toggles on the shared player's state. If any clip is playing, including one started
     * from another card, a tap stops it and restores this card's play icon rather than starting
     * this URL.
     */
    private void playAudio(String url, ImageView ivPlay, VoiceWaveView voiceWaveView) {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            voiceWaveView.stop();
            voiceWaveView.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            voiceWaveView.start();
            voiceWaveView.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
                @Override
                public void onCompletion(Boolean success) {
                    // When playback finishes, the wave animation stops and the play icon returns,
                    // undoing the swap made before startPlay.
                    if (voiceWaveView != null) {
                        voiceWaveView.stop();
                        voiceWaveView.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onUpdate(double maxAmplitude, long playTime) {

                }
            });
        }
    }

    /**
     * This sets up the wave bars: a header, six body bars and a footer. It is called on every bind
     * of a card that has a voice signature, but adds the bars only once per view.
     */
    private void initVoiceWaveView(VoiceWaveView voiceWaveView) {
        // A Boolean tag stored under the voiceWaveView id marks a view whose bars are already
        // added. Recycled holders keep the tag, which stops a rebind from adding the bars again.
        if (Boolean.TRUE.equals(voiceWaveView.getTag(R.id.voiceWaveView))) {
            return;
        }
        voiceWaveView.setTag(R.id.voiceWaveView, Boolean.TRUE);
        voiceWaveView.setDuration(150);
        //添加一个Header
        voiceWaveView.addHeader(8);
        voiceWaveView.addBody(20);
        voiceWaveView.addBody(40);
        voiceWaveView.addBody(20);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(30);
        voiceWaveView.addBody(15);
        //添加一个Footer
        voiceWaveView.addFooter(8);
    }
}
