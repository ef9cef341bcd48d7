/*
 * Feeds recent IM conversations to a VerticalBannerView. getView inflates a row, and setItem fills
 * the avatar, title and last-message text. A click opens the chat with the conversation id and an
 * avatar URL worked out again from the same data.
 */
package com.fenlatec.zh.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.helper.ImNotifyManager;
import com.fenlatec.zh.view.BaseBannerAdapter;
import com.fenlatec.zh.view.VerticalBannerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class MsgNoticeAdapter extends BaseBannerAdapter<ConversationInfo> {

    public MsgNoticeAdapter(List<ConversationInfo> data) {
        super(data);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // With a null root, the layout's root LayoutParams are not applied when inflating.
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_notice_item, null);
    }

    @Override
    public void setItem(View view, final ConversationInfo data) {
        RoundedImageView roundedImageView = view.findViewById(R.id.iv_avater);
        // Avatars load only for one-to-one chats that have icons, using the first icon; appending
        // "" turns a null entry into the text "null".
        if (data.getIconUrlList() != null && !data.getIconUrlList().isEmpty() && !data.isGroup()) {
            String avater = data.getIconUrlList().get(0) + "";
            // This unbraced if governs the whole if/else below. When the icon contains the current
            // user's own icon, nothing loads and the view keeps its previous image.
            if (!TextUtils.isEmpty(avater) && !avater.contains(UserManager.get().getIcon()))
                if (avater.startsWith("http")) {
                    Glide.with(LBApplication.instance()).load(avater).into(roundedImageView);
                } else {
                    Glide.with(LBApplication.instance()).load("http://img.example" + avater).into(roundedImageView);
                }
        }
        TextView name = view.findViewById(R.id.tv_name);
        name.setText(data.getTitle());

        TextView msg = view.findViewById(R.id.tv_msg);
        // With no last message, the empty string clears any text left by a reused row.
        if (data.getLastMessage() != null && data.getLastMessage().getTimMessage() != null) {
            FaceManager.handlerEmojiText(msg, ImNotifyManager.getMessageContent(data.getLastMessage().getTimMessage()), false);
        } else {
            FaceManager.handlerEmojiText(msg, "", false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Here the icon is cast, not appended to "", so a null entry counts as empty and
                // the chat opens with "". Icons that do not start with http get the image host
                // prefixed.
                if (data.getIconUrlList() != null && !data.getIconUrlList().isEmpty() && !data.isGroup()) {

                    String icon = (String) data.getIconUrlList().get(0);

                    if (!TextUtils.isEmpty(icon)) {
                        if (icon.startsWith("http")) {
                            IMHelper.toChat(view.getContext(), data.getTitle(), data.getConversationId(), icon);

                        } else {
                            IMHelper.toChat(view.getContext(), data.getTitle(), data.getConversationId(), "http://img.example" + icon);

                        }

                    } else {
                        IMHelper.toChat(view.getContext(), data.getTitle(), data.getConversationId(), "");
                    }

                } else {
                    IMHelper.toChat(view.getContext(), data.getTitle(), data.getConversationId(), "");
                }
            }
        });
    }

}
