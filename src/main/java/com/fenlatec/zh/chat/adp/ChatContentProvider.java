/*
 * Binds the parts shared by every chat message row (avatar side, status icon, sending spinner,
 * bubble and avatar clicks) and then hands off to a subclass for the message body.
 * ChatEmptyProvider.convert calls onBindViewHolder only after it has set msgContentFrame for the
 * current row, and every step here relies on that field. The sender side decides which avatar is
 * visible and where the content frame sits inside msg_content_ll. The subclass bind runs last, so
 * it can change anything set before it.
 */
package com.fenlatec.zh.chat.adp;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class ChatContentProvider extends ChatEmptyProvider {
    public ChatContentProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, MessageInfo entity, int position) {
        setAvater(holder, entity);
        setSendStatus(holder, entity);
        setSendIng(holder, entity);
        setBubble(holder, entity);
        // The label shows only when hasMsgLable returns true, which the base version never does.
        if (hasMsgLable(entity)){
            holder.setGone(R.id.tv_msg_label,false);
        }else {
            holder.setGone(R.id.tv_msg_label,true);
        }
        LinearLayout linearLayout = holder.getView(R.id.msg_content_ll);
            // Removing and re-adding moves the frame to the end for own messages and to index 0
            // for others, so a recycled row last bound for the other side is reordered.
            if(entity.isSelf()){
                linearLayout.removeView(msgContentFrame);
                linearLayout.addView(msgContentFrame);
            }else{
                linearLayout.removeView(msgContentFrame);
                linearLayout.addView(msgContentFrame,0);
            }
            linearLayout.setVisibility(View.VISIBLE);
        // The unread-audio dot is hidden here first; a subclass can show it again in
        // onBindChildViewHolder, which runs afterwards.
        holder.setGone(R.id.audio_unread,true);
        setListener(holder, entity);

        onBindChildViewHolder(holder, entity, position);
    }
    /**
     * 设置头像
     * */
    private void setAvater(BaseViewHolder holder, MessageInfo entity) {
        V2TIMMessage timMessage = entity.getTimMessage();
        RoundedImageView leftIcon = holder.getView(R.id.left_user_icon_view);
        RoundedImageView rightIcon = holder.getView(R.id.right_user_icon_view);
        // Own messages show only the right avatar, and it is loaded from the current user's stored
        // icon rather than from the message's face URL.
        if (entity.isSelf()) {
            leftIcon.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);

        } else {
            leftIcon.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
        }
        // Administrator messages take the bundled system icon on the left view and skip URL
        // loading.
        if ("administrator".equals(entity.getFromUser())) {
            leftIcon.setImageResource(R.mipmap.sys_icon);
        } else {
            String url = timMessage.getFaceUrl();
            if (!TextUtils.isEmpty(url)) {
                if (!url.startsWith("http://")){
                    url = "http://img.example"+url;
                }
                if (entity.isSelf()) {
                    GlideEngine.loadImage(rightIcon, "http://img.example" + UserManager.get().getIcon(), null);
                } else {
                    GlideEngine.loadImage(leftIcon, url, null);
                }
            } else {
                // With no face URL, other users' avatars are cleared rather than loaded.
                if (entity.isSelf()) {
                    GlideEngine.loadImage(rightIcon, "http://img.example" + UserManager.get().getIcon(), null);
                } else {
                    leftIcon.setImageDrawable(null);
                }
            }
        }
    }

    private void setSendStatus(BaseViewHolder holder, MessageInfo entity) {
        // The status icon shows for own messages only when the status is 3 or the SDK message's
        // local custom data is "Local"; received messages always hide it.
        if (entity.isSelf()) {
            if (entity.getStatus() != 3 && !"Local".equals(entity.getTimMessage().getLocalCustomData())) {
                holder.setGone(R.id.message_status_iv, true);
            } else {
                holder.setGone(R.id.message_status_iv, false);
            }
        } else {
            holder.setGone(R.id.message_status_iv, true);
        }

    }

    private void setSendIng(BaseViewHolder holder, MessageInfo entity) {
        Log.d("发送状态监听", entity.isPeerRead() + "------" + entity.getTimMessage().isPeerRead());
        Log.d("发送状态监听", entity.getStatus() + "------" + entity.getTimMessage().getStatus());
        // The spinner shows only for own messages whose status is none of 0, 2 or 3 and that are
        // not peer-read; for example, status 1 on an unread message shows it.
        if (entity.isSelf()) {
            if (entity.getStatus() == 3 || entity.getStatus() == 2 || entity.getStatus() == 0
                    || entity.isPeerRead()) {
                holder.setGone(R.id.message_sending_pb, true);
            } else {
                holder.setGone(R.id.message_sending_pb, false);
            }
        } else {
            holder.setGone(R.id.message_sending_pb, true);
        }

    }

    protected abstract void onBindChildViewHolder(BaseViewHolder holder, MessageInfo entity, int position);


    /**
     * 设置气泡框
     * */
    private void setBubble(BaseViewHolder holder, MessageInfo entity) {
        // newDrawable from the constant state gives each row its own drawable instance instead of
        // one shared across rows.
        if (entity.isSelf()) {
            msgContentFrame.setBackground(LBApplication.instance().getResources().getDrawable(R.drawable.chat_my_bg).getConstantState().newDrawable());
        } else {
            msgContentFrame.setBackground(LBApplication.instance().getResources().getDrawable(R.drawable.chat_others_bg).getConstantState().newDrawable());
        }

    }
    /**
     * 设置监听
     * */
    protected void setListener(BaseViewHolder holder,MessageInfo entity){
        // Left avatar clicks report the sender id and right avatar clicks report the current user;
        // both do nothing when no listener was given.
        holder.getView(R.id.left_user_icon_view).setOnClickListener(view ->{
            if (chatListener!=null){
                chatListener.onUserInfoClick(entity.getFromUser());
            }
        });
        holder.getView(R.id.right_user_icon_view).setOnClickListener(view ->{
            if (chatListener!=null){
                chatListener.onMyInfoClick();
            }
        });

    }

    protected  boolean hasMsgLable(MessageInfo entity){
        return  false;
    }
}
