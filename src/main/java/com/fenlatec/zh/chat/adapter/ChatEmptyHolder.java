/*
 * Base for message rows. It finds the time header and the content frame, and inflates the
 * subclass's content layout into that frame during construction. On bind it decides whether to
 * show a timestamp and wires the long press to chatListener. Subclasses supply the layout id and
 * their own view lookup.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public abstract class ChatEmptyHolder extends BaseChatHolder {

    public TextView chatTimeText;
    public FrameLayout msgContentFrame;

    public ChatEmptyHolder(View itemView) {
        super(itemView);
        chatTimeText = itemView.findViewById(R.id.chat_time_tv);
        msgContentFrame =  itemView.findViewById(R.id.msg_content_fl);
        // Runs inside this constructor, so initVariableViews executes before any subclass
        // constructor body or field initializer.
        initVariableLayout();
    }

    private void initVariableLayout() {
        // A layout id of 0 skips both inflation and initVariableViews.
        if (getVariableLayout() != 0) {
            setVariableLayout(getVariableLayout());
        }
    }


    protected abstract  void initVariableViews();

    private void setVariableLayout(int layoutId) {
        // Inflates only into an empty frame, so a frame that already has children keeps them.
        if (msgContentFrame.getChildCount() == 0) {
            View.inflate(rootView.getContext(), layoutId, msgContentFrame);
        }
        initVariableViews();
    }


    protected abstract int getVariableLayout();

    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        // Message times are in seconds, since they are multiplied by 1000 for Date. The header
        // shows when the gap to the adapter's item at this position is at least 300 seconds, e.g.
        // 1000 to 1300; position 0 always shows it.
        if (position > 0) {
            MessageInfo mgs = mAdapter.getItem(position);
            if (mgs != null) {
                long lastTime = mgs.getMsgTime();
                long curTime = msg.getMsgTime();
                //超过5分钟显示时间
                if (curTime - lastTime >= 5*60) {
                    // 显示时间
                    chatTimeText.setVisibility(View.VISIBLE);
                    chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000L)));
                } else {
                    chatTimeText.setVisibility(View.GONE);
                }
            }
        } else {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000L)));
        }

        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The press is consumed only when a listener exists; otherwise returning false
                // lets the view handle it normally.
                if (chatListener != null) {
                    chatListener.onLongClick(position,msg,msgContentFrame);
                    return true;
                }
                return false;
            }
        });

    }

}
