/*
 * Binds the shared parts of a chat message row on top of the timestamp and long-press handling
 * from ChatEmptyHolder. For the user's own messages it shows the right avatar, and either the
 * status icon or the sending spinner; for everyone else it shows the left avatar. It also sets the
 * bubble background and moves the content frame to the speaker's side. Subclasses fill the content
 * through onBindChildViewHolder, which runs last, so it can override every visibility set here.
 * hasMsgLable and setListener are the hooks a subclass may override.
 */
package com.fenlatec.zh.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.app.LBApplication;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Shows avatar, send status and bubble around the message content.
 */
public abstract class ChatContentHolder extends ChatEmptyHolder {
    protected RoundedImageView leftUserIcon;
    protected RoundedImageView rightUserIcon;
    protected LinearLayout msgContentLinear;
    protected ImageView statusImage;
    protected ProgressBar sendingProgress;
    protected TextView unreadAudioText;
    protected ImageView tv_msg_label;

    public ChatContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        unreadAudioText = itemView.findViewById(R.id.audio_unread);
        tv_msg_label = itemView.findViewById(R.id.tv_msg_label);
    }

    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        // Runs first, so the time header and long-press listener are set before the row is styled.
        super.onBindViewHolder(msg,position);
        setAvater(msg);
        setSendStatus(msg);
        setSendIng(msg);
        setBubble(msg);
        // The label stays hidden unless a subclass returns true from hasMsgLable.
        if(hasMsgLable()){
            tv_msg_label.setVisibility(View.VISIBLE);
        }else{
            tv_msg_label.setVisibility(View.GONE);
        }

        // The frame is removed before it is re-added, because a view that already has a parent
        // cannot be added again. For own messages it goes to the end of the row and for others to
        // index 0, so a recycled row switches sides correctly.
        if (msg.isSelf()) {
            msgContentLinear.removeView(msgContentFrame);
            msgContentLinear.addView(msgContentFrame);
        } else {
           msgContentLinear.removeView(msgContentFrame);
           msgContentLinear.addView(msgContentFrame,0);
        }
        msgContentLinear.setVisibility(View.VISIBLE);
        // The unread-audio marker is hidden on every bind; a subclass can show it again in
        // onBindChildViewHolder.
        unreadAudioText.setVisibility(View.GONE);
        setListener(msg);
        onBindChildViewHolder(msg,position);
    }

    protected abstract void onBindChildViewHolder(MessageInfo msg, int position);

    private void setAvater(MessageInfo msg) {
        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        if (msg.isSelf()) {
            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.VISIBLE);
        } else {
            leftUserIcon.setVisibility(View.VISIBLE);
            rightUserIcon.setVisibility(View.GONE);
        }
        // Messages whose sender id is "administrator" get the bundled system icon on the left
        // view, and no face URL is loaded for them.
        if ("administrator".equals(msg.getFromUser())) {
            leftUserIcon.setImageResource(R.mipmap.sys_icon);
        } else {
            String faceUrl = v2TIMMessage.getFaceUrl();
            if (!TextUtils.isEmpty(faceUrl)) {
                if (!faceUrl.startsWith("http://")) {
                    faceUrl = "http://chat-host.example" + faceUrl;
                }
                if (msg.isSelf()) {
                    GlideEngine.loadImage(rightUserIcon, faceUrl, null);
                } else {
                    GlideEngine.loadImage(leftUserIcon, faceUrl, null);
                }
            }
        }

    }

    protected void setListener(MessageInfo messageInfo){
        // The left avatar reports the sender's id, while the right one reports no id. Both check
        // chatListener at click time, so a listener set after binding is still used.
        leftUserIcon.setOnClickListener(v -> {
            if (chatListener != null) {
                chatListener.onUserInfoClick(messageInfo.getFromUser());
            }
        });
        rightUserIcon.setOnClickListener(v -> {
            if (chatListener != null) {
                chatListener.onMyInfoClick();
            }
        });
    }

    private void setSendStatus(MessageInfo msg) {
        if (msg.isSelf()) {
            // The status icon shows for own messages whose status is 3 or whose local custom data
            // is exactly "Local"; every other case hides it.
            if (msg.getStatus() == 3 || "Local".equals(msg.getTimMessage().getLocalCustomData())) {
                statusImage.setVisibility(View.VISIBLE);

            } else {
                statusImage.setVisibility(View.GONE);
            }
        } else {
            statusImage.setVisibility(View.GONE);
        }
    }


    private void setSendIng(MessageInfo msg) {
        if (msg.isSelf()) {
            // The spinner shows for own messages whose status is neither 3 nor 2 and that the peer
            // has not read.
            if (msg.getStatus() != 3
                    && msg.getStatus() != 2 && !msg.isPeerRead()) {
                sendingProgress.setVisibility(View.VISIBLE);

            } else {
                sendingProgress.setVisibility(View.GONE);
            }
        } else {
            sendingProgress.setVisibility(View.GONE);
        }
    }

    private void setBubble(MessageInfo msg) {
        if (msg.isSelf()) {
            // Each bind builds a new Drawable from the resource's constant state rather than using
            // the instance returned by getDrawable.
            msgContentFrame.setBackground(LBApplication.instance().getResources().getDrawable(R.drawable.chat_my_bg).getConstantState().newDrawable());
        } else {
            msgContentFrame.setBackground(LBApplication.instance().getResources().getDrawable(R.drawable.chat_others_bg).getConstantState().newDrawable());
        }
    }

    /**
     * Subclasses return true to show tv_msg_label.
     */
    protected boolean hasMsgLable(){
        return false;
    }
}
