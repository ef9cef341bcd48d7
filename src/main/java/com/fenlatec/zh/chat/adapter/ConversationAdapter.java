package com.fenlatec.zh.chat.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.helper.ImNotifyManager;
import com.fenlatec.zh.utils.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one row of the conversation list. Three row kinds share one layout: the "administrator"
 * system row, the "footprint" row and ordinary chat rows, so every branch must set the visibility
 * of each shared view, because recycled holders keep whatever the last row set.
 */
public class ConversationAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> {
    public ConversationAdapter(int layoutResId, List<ConversationInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationInfo conversationInfo) {
        TextView time = helper.getView(R.id.conversation_time);
        // The system row is matched on getId(), while the footprint and avatar logic below use
        // getConversationId().
        if ("administrator".equals(conversationInfo.getId())) {
            helper.setGone(R.id.iv_sys_v, false);
            helper.setGone(R.id.admin_icon, false);
            helper.setGone(R.id.conversation_icon, true);
            helper.setGone(R.id.layout_foot, true);
            helper.setImageResource(R.id.admin_icon, R.mipmap.sys_icon);
            helper.setText(R.id.conversation_title, R.string.admin);
            time.setVisibility(View.INVISIBLE);
        } else {
            helper.setGone(R.id.iv_sys_v, true);
            helper.setGone(R.id.admin_icon, true);

            // For the footprint row the title field carries a visitor count as text, not a name.
            if ("footprint".equals(conversationInfo.getConversationId())){
                helper.setGone(R.id.conversation_icon, true);
                helper.setGone(R.id.layout_foot, false);
                helper.setText(R.id.conversation_title, "有"+conversationInfo.getTitle()+"个人刚刚看过我");
                // parseInt throws NumberFormatException if the title is not a plain integer.
                // Counts above 99 are capped, e.g. "150" shows "99+".
                helper.setText(R.id.tv_count, Integer.parseInt(conversationInfo.getTitle())>99?"99+":conversationInfo.getTitle());
                time.setVisibility(View.INVISIBLE);
            }else{
                String timestr = TimeUtil.getTimeStr(conversationInfo.getLastMessageTime());
                if (!TextUtils.isEmpty(timestr)) {
                    time.setText(timestr);
                    time.setVisibility(View.VISIBLE);
                } else {
                    time.setVisibility(View.INVISIBLE);
                }
                RoundedImageView mHeaderIv = helper.getView(R.id.conversation_icon);
                helper.setGone(R.id.conversation_icon, false);
                helper.setGone(R.id.layout_foot, true);
                // The avatar is only set for one-to-one chats with a non-empty icon list. Group
                // rows, and rows with no icons, keep whatever image the recycled view last held.
                if (conversationInfo.getIconUrlList() != null && !conversationInfo.getIconUrlList().isEmpty() && !conversationInfo.isGroup()) {
                    String url = (String) conversationInfo.getIconUrlList().get(0);
                    // An empty URL, or one that contains the current user's own icon, is treated
                    // as unusable.
                    if (TextUtils.isEmpty(url) || url.contains(UserManager.get().getIcon())) {
                        // No usable avatar cached: fetch the peer's profile and fill it in
                        mHeaderIv.setImageResource(R.mipmap.default_round_logo);
                        // The callback can arrive after this holder has been recycled for another
                        // row, so the image and title it writes may land on a different
                        // conversation. Storing the avatar and name back into conversationInfo
                        // lets later binds take the direct-load branch instead of fetching again.
                        ProfileManager.getInstance().getUserInfoByUserId(conversationInfo.getConversationId(), new ProfileManager.GetUserInfoCallback() {
                            @Override
                            public void onSuccess(UserModel model) {
                                // Avatars without an "http" prefix are relative paths and get the
                                // media host prefixed.
                                if (model.userAvatar.startsWith("http")) {
                                    Glide.with(LBApplication.instance()).load(model.userAvatar).into(mHeaderIv);
                                } else {
                                    Glide.with(LBApplication.instance()).load("http://media.example" + model.userAvatar).into(mHeaderIv);
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(model.userAvatar);
                                conversationInfo.setIconUrlList(list);
                                helper.setText(R.id.conversation_title, model.userName);
                                conversationInfo.setTitle(model.userName);
                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }
                        });
                    } else {
                        if (url.startsWith("http")) {
                            Glide.with(getContext()).load(url).into(mHeaderIv);
                        } else {
                            Glide.with(getContext()).load("http://media.example" + url).into(mHeaderIv);
                        }
                        helper.setText(R.id.conversation_title, conversationInfo.getTitle());
                    }
                }
            }

        }
        // The last-message colour and the unread badge apply to every row kind, including the
        // system and footprint rows.
        TextView tvMsg = helper.getView(R.id.conversation_last_msg);

        if (conversationInfo.getUnRead() > 0) {
            tvMsg.setTextColor(Color.RED);
        } else {
            tvMsg.setTextColor(Color.parseColor("#999999"));
        }

        // With no last message, the text is cleared rather than left from a recycled row.
        if (conversationInfo.getLastMessage() == null || conversationInfo.getLastMessage().getTimMessage() == null) {
            FaceManager.handlerEmojiText(tvMsg, "", false);
        } else {
            FaceManager.handlerEmojiText(tvMsg, ImNotifyManager.getMessageContent(conversationInfo.getLastMessage().getTimMessage()), false);
        }

        TextView unRead = helper.getView(R.id.conversation_unread);
        if (conversationInfo.getUnRead() > 0) {
            unRead.setVisibility(View.VISIBLE);
            // The badge is capped at "99+", in the same way as the footprint count.
            if (conversationInfo.getUnRead()>99){
                unRead.setText("99+");
            }else{
                unRead.setText(conversationInfo.getUnRead()+"");
            }

        } else {
            unRead.setVisibility(View.INVISIBLE);
        }
    }


}
