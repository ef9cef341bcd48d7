/*
 * Supplies the shared base for chat list row holders and a factory that turns an adapter view type
 * into a concrete holder. The factory inflates a common content layout and, for most custom types,
 * swaps it for a type-specific layout. It then builds the holder and hands it the adapter and chat
 * info through setAdapter. Subclasses draw each message in onBindViewHolder and report taps
 * through the listener from setOnChatItemClickListener, which stays null until that setter is
 * called.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class BaseChatHolder extends RecyclerView.ViewHolder {
    /**
     * Custom view-type codes run from 4096 (CustomNo) to 4115, above every platform code the
     * factory handles (at most 1281), so each constant selects its own factory case.
     */
    public static final int CustomGiftType = 4097;//礼物消息类型
    public static final int CustomStrikeType = 4098;
    public static final int CustomTextType = 4099;//系统消息
    public static final int CustomSingLineClick = 4100;//带点击的单行消息
    public static final int CustomTowLineClick = 4101;//带点击的两行消息
    public static final int CustomIntimacyType = 4102;//亲密度自定义消息
    public static final int CustomWorkType = 4103;//任务自定义消息
    public static final int CustomCupidType = 4104;//红娘消息
    public static final int CustomReject = 4105;//通话拒绝消息
    public static final int CUSTOM_CONFESSION_TIME_NOT_ENOUGH = 4115;//自定义-告白时间不足
    public static final int CustomSystemType = 4112;//自定义系统消息
    public static final int CustomDynamic = 4113;//自定义消息-动态
    public static final int CustomOnline = 4114;//自定义消息-在线状态
    public static final int CustomNo = 4096;//无内容

    protected View rootView;
    protected ChatInfo mChatInfo;
    /**
     * Assigned only in setAdapter by a cast, so an adapter that is not a ChatListAdapter throws
     * ClassCastException there.
     */
    protected ChatListAdapter mAdapter;
    /**
     * Null until setOnChatItemClickListener runs; subclasses that call it without a null check
     * need it set before the first tap.
     */
    protected OnChatViewClickListener chatListener;

    public BaseChatHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public void setOnChatItemClickListener(OnChatViewClickListener listener){
        this.chatListener = listener;
    }

    /**
     * Called by the factory right after construction, so every holder it returns already has its
     * adapter and chat info.
     */
    public void setAdapter(RecyclerView.Adapter adapter, ChatInfo chatInfo) {
        this.mAdapter = (ChatListAdapter) adapter;
        this.mChatInfo = chatInfo;
    }

    /**
     * Called for each bind with the message and its adapter position; each subclass fills its own
     * views here.
     */
    public abstract void onBindViewHolder(MessageInfo msg, int position);

    public static class Factory {
        public static RecyclerView.ViewHolder getInstance(ViewGroup parent, RecyclerView.Adapter adapter, int viewType, ChatInfo chatInfo) {
            // Inflates with the TUIKit application context rather than the parent's context.
            LayoutInflater inflater = LayoutInflater.from(TUIKit.getAppContext());
            // Text, image, audio, call, strike and system types keep this shared content layout;
            // the other cases replace it with their own layout.
            View v = inflater.inflate(R.layout.adapter_chat_item_content, parent, false);
            BaseChatHolder holder = null;

            // Example: viewType 48 gives a ChatAudioHolder on the shared layout, and 4101 inflates
            // layout_two_line for a ChatTowLineHolder. A value with no case, such as 4115, leaves
            // holder null.
            switch (viewType) {
                case 0://文本
                    holder = new ChatTextHolder(v);
                    break;
                // Three image-like codes share one holder.
                case 32:
                case 64:
                case 112:
                    holder = new ChatImageHolder(v);
                    break;
                case 48://语音
                    holder = new ChatAudioHolder(v);
                    break;
                case 1281://通话
                    holder = new ChatCallHolder(v);
                    break;
                case 1280:
                    v = inflater.inflate(R.layout.chat_custom_user, parent, false);
                    holder = new ChatCustomUserHolder(v);
                    break;
                case CustomGiftType:
                    v = inflater.inflate(R.layout.gift_custom_message_layout_other, parent, false);
                    holder = new ChatGiftHolder(v);
                    break;

                case CustomStrikeType:
                    holder = new ChatStrikeHolder(v);
                    break;
                case CustomTextType:
                    v = inflater.inflate(R.layout.layout_custom_text_system, parent, false);
                    holder = new ChatCustomTextHolder(v);
                    break;
                case CustomSingLineClick:
                    v = inflater.inflate(R.layout.layout_sing_line, parent, false);
                    holder = new ChatSingleLineHolder(v);
                    break;
                case CustomTowLineClick:
                    v = inflater.inflate(R.layout.layout_two_line, parent, false);
                    holder = new ChatTowLineHolder(v);
                    break;
                case CustomIntimacyType:
                    v = inflater.inflate(R.layout.layout_intimacy_notice, parent, false);
                    holder = new ChatIntimacyHolder(v);
                    break;
                case CustomWorkType:
                    v = inflater.inflate(R.layout.task_custom_message_layout, parent, false);
                    holder = new ChatWorkHolder(v);
                    break;
                case CustomCupidType:
                    v = inflater.inflate(R.layout.layout_system_strike, parent, false);
                    holder = new ChatCupidHolder(v);
                    break;
                case CustomSystemType:
                    holder = new ChatSystemHolder(v);
                    break;
                case CustomReject:
                    v = inflater.inflate(R.layout.layout_call_reject, parent, false);
                    holder = new ChatCallRejectHolder(v);
                    break;
                case CustomNo:
                    v = inflater.inflate(R.layout.chat_no_data, parent, false);
                    holder = new ChatNoDataHolder(v);
                    break;
                case CustomDynamic:
                    v = inflater.inflate(R.layout.chat_custom_dynamic, parent, false);
                    holder = new ChatCustomDynamicHolder(v);
                    break;
                case CustomOnline:
                    v = inflater.inflate(R.layout.layout_online_notice, parent, false);
                    holder = new ChatOnlineHolder(v);
                    break;
            }

            // For unmatched types setAdapter is skipped, and the caller receives null.
            if (holder != null) {
                holder.setAdapter(adapter, chatInfo);
            }
            return holder;
        }
    }
}
