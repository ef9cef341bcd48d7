/*
 * Base for message rows built on the shared adapter_chat_item_content layout. convert finds the
 * content frame and time header, inflates the subclass's body layout into an empty frame, decides
 * whether to show a timestamp, and then calls the abstract onBindViewHolder. msgContentFrame and
 * chatTimeText are reassigned to the current row's views on each bind, so subclasses may rely on
 * them only during that call.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public abstract class ChatEmptyProvider extends BaseChatProvider {
    public FrameLayout msgContentFrame;

    public TextView chatTimeText;
    public ChatEmptyProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);

    }

    private void initVariableLayout() {
        if (getVariableLayout() != 0) {
            setVariableLayout(getVariableLayout());
        }
    }

    private void setVariableLayout(int layout) {
        // Inflating only into an empty frame keeps a recycled row from stacking a second copy of
        // the body; a getVariableLayout of 0 skips inflation entirely.
        if (msgContentFrame.getChildCount() == 0) {
            View.inflate(context, layout, msgContentFrame);
        }
    }

    @Override
    public void convert(BaseViewHolder viewHolder, MessageInfo entity) {
        // Nothing is bound until the provider has an adapter, because the position lookup below
        // needs one.
        if (getAdapter() == null) {
            return;
        }
        chatTimeText = viewHolder.getView(R.id.chat_time_tv);
        msgContentFrame = viewHolder.getView(R.id.msg_content_fl);
        initVariableLayout();
        int position = getAdapter().getItemPosition(entity);
        // Rows at position 0 or below never show a time; a later row shows one when it is at least
        // 300 seconds after the previous item, so 1000 then 1300 shows it and 1000 then 1299 does
        // not.
        if (position <= getAdapter().getItemCount() - 1 &&  position>0){
            MessageInfo entity1 = (MessageInfo) getAdapter().getItem(position-1);
            if (entity1 !=null){
                if ((entity.getMsgTime()-entity1.getMsgTime())>=5*60){
                    chatTimeText.setVisibility(View.VISIBLE);
                    // Message times are in seconds, so they are multiplied by 1000 to get the
                    // milliseconds Date expects.
                    chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(entity.getMsgTime() * 1000L)));
                }else{
                    chatTimeText.setVisibility(View.GONE);
                }
            }else{
                chatTimeText.setVisibility(View.GONE);
            }
        }else{
            chatTimeText.setVisibility(View.GONE);
        }
        onBindViewHolder(viewHolder, entity, position);
    }

    abstract void onBindViewHolder(BaseViewHolder holder, MessageInfo entity, int position);

    protected abstract int getVariableLayout();

    @Override
    public int getLayoutId() {
        return R.layout.adapter_chat_item_content;
    }



}
