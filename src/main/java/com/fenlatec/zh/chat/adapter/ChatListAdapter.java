/*
 * Feeds a RecyclerView, which must be a MessageLayout, with chat messages kept in one list, and
 * picks a holder layout for each row. Plain messages use their own message type as the layout
 * code. Custom messages (type 128) get a code read from the type string in their JSON payload.
 * Holders are built by BaseChatHolder.Factory, and each bind hands them the shared click listener.
 * Callers load history through setDataSource and add, resend or update single messages; each
 * change calls notifyDataSourceChanged with a mode code, and some modes scroll the list to its
 * end, so the adapter must be attached before those calls.
 */
package com.fenlatec.zh.chat.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MsgUtils;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 陪聊列表数据适配器
 */
public class ChatListAdapter extends RecyclerView.Adapter {

    /**
     * Set only in onAttachedToRecyclerView; the delayed scroll in notifyDataSourceChanged
     * dereferences it.
     */
    private MessageLayout mRecycleView;

    /**
     * Kept oldest first: setDataSource puts pages at index 0 and addMessageInfo appends at the
     * end. getData returns this same list, so edits made through it change what the adapter shows.
     */
    private List<MessageInfo> mDataSource = new ArrayList<>();

    private ChatInfo mChatInfo;

    /**
     * Passed to every holder on each bind, so a listener set later reaches holders as they are
     * rebound.
     */
    private OnChatViewClickListener chatItemClickListener;

    public void setChatItemClickListener(OnChatViewClickListener chatItemClickListener) {
        this.chatItemClickListener = chatItemClickListener;
    }

    /**
     * The chat info is handed to every holder the factory creates.
     */
    public ChatListAdapter(ChatInfo mChatInfo) {
        this.mChatInfo = mChatInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is whatever getItemViewType returned: a plain message type or one of the
        // 4096–4114 codes for custom messages.
        return BaseChatHolder.Factory.getInstance(parent, this, viewType, mChatInfo);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getItem returns null on an empty list, but RecyclerView only binds positions below
        // getItemCount, so msg is set here.
        MessageInfo msg = getItem(position);

        // The cast holds because every holder comes from BaseChatHolder.Factory.
        BaseChatHolder baseHolder = (BaseChatHolder) holder;
        // Set before binding so click handlers wired inside onBindViewHolder see the current
        // listener.
        baseHolder.setOnChatItemClickListener(chatItemClickListener);

        baseHolder.onBindViewHolder(msg, position);
    }

    public MessageInfo getItem(int position) {
        // An empty list gives null instead of throwing; any other out-of-range position still
        // throws from List.get.
        if (mDataSource.size() == 0) {
            return null;
        }
        return mDataSource.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        MessageInfo msg = getItem(position);
        // Checks run in order, so a type found in more than one list takes the first match.
        // Example: type "9" with content {"giftCode":"202"} gives 4097, and giftCode "201" gives
        // 4098. A type above 1000 that matched no earlier check gives 4112, and other numeric
        // types give 4096. Non-128 messages return their own type unchanged.
        if (msg.getMsgType() == 128){
            //自定义消息，根据CustomMessage中的type区分展示样式
            V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
            Gson gson = new Gson();
            CustomMessage customMessage = gson.fromJson(new String(customElem.getData()), CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                //礼物消息，按giftCode区分
                JSONObject jsonObject = JSONObject.parseObject(customMessage.getContent());
                String giftCode = jsonObject.getString("giftCode");
                if (Integer.parseInt(giftCode)>201) {
                    return 4097;
                } else {
                    return 4098;
                }
            } else if (Arrays.asList(MsgUtils.textType).contains(customMessage.getType())) {
                //单纯展示文字
                return 4099;
            } else if (Arrays.asList(MsgUtils.singLineHasClick).contains(customMessage.getType())) {
                //展示一行文本加一个可点击按钮
                return 4100;
            } else if (Arrays.asList(MsgUtils.twoLineHasClick).contains(customMessage.getType())) {
                //展示两行文本加可点击按钮
                return 4101;
            } else if ("7".equals(customMessage.getType())) {
                return 4103;
            } else if ("8".equals(customMessage.getType()) || "126".equals(customMessage.getType())
                    || "127".equals(customMessage.getType())) {
                return 4102;
            } else if ("105".equals(customMessage.getType())) {
                return 4104;
            } else if ("109".equals(customMessage.getType()) || "113".equals(customMessage.getType())
                    || "118".equals(customMessage.getType()) || "122".equals(customMessage.getType())) {
                return 4105;
            } else if ("3".equals(customMessage.getType())) {
                return 4113;
            } else if ("136".equals(customMessage.getType())) {
                return 4114;
            } else if (Integer.parseInt(customMessage.getType()) > 1000) {
                return 4112;
            } else {
                return 4096;
            }
        } else {
            return msg.getMsgType();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so notifyDataSourceChanged can scroll to the end; the cast throws unless the list
        // is a MessageLayout.
        mRecycleView = (MessageLayout) recyclerView;
        // Keeps up to five off-screen rows bound, so they can be shown again without rebinding.
        mRecycleView.setItemViewCacheSize(5);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clears the bubble background of content holders before reuse, so the next message bound
        // to this view starts without the old background.
        if (holder instanceof ChatContentHolder) {
            ((ChatContentHolder) holder).msgContentFrame.setBackground(null);
        }
    }

    /**
     * 将新消息插入到列表头部
     */
    public void setDataSource(List<MessageInfo> dataSource) {
        // A null list clears everything and does a full refresh (mode 0, which also scrolls to the
        // end). A non-null list goes before the existing items. On an empty adapter that is the
        // first load, so mode 0 with a scroll. Otherwise it is an older page, so mode 2 inserts at
        // the top without scrolling. Example: with 20 items, passing 10 gives 30 items and
        // notifyItemRangeInserted(0, 10).
        boolean noRefresh = false;
        if (dataSource == null) {
            noRefresh = false;
            mDataSource.clear();
        } else {
            if (!mDataSource.isEmpty()) {
                noRefresh = true;
            }
            mDataSource.addAll(0, dataSource);
        }
        notifyDataSourceChanged(noRefresh ? 2 : 0, dataSource == null ? 0 : dataSource.size());
    }

    private void sort() {
        try {
            if (mDataSource != null && !mDataSource.isEmpty()) {
                for (MessageInfo messageInfo : mDataSource) {
                    if (messageInfo.getMsgType() == 128) {
                        V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                        Gson gson = new Gson();
                        CustomMessage customMessage = gson.fromJson(new String(customElem.getData()),CustomMessage.class);
                        if ("115".equals(customMessage.getType())) {
                            //置顶该消息
                            mDataSource.remove(messageInfo);
                            mDataSource.add(0, messageInfo);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重发消息
     */
    public boolean resendMessageInfo(MessageInfo info) {
        // Removes the first item with the same id, then re-adds the message through addMessageInfo
        // so it lands at the end. Returns false and changes nothing when no item has that id. The
        // removal is not notified on its own; the mode 3 full refresh in addMessageInfo covers it.
        boolean ifExist=false;
        for (int i = 0; i < mDataSource.size(); i++) {
            if (mDataSource.get(i).getId().equals(info.getId())) {
                mDataSource.remove(i);
                ifExist=true;
                break;
            }
        }
        if (!ifExist){
            return false;
        }else {
            return addMessageInfo(info);
        }
    }

    /**
     * 添加消息，消息时新到新排列，也就是说最新的消息放在底部
     */
    public boolean addMessageInfo(MessageInfo info) {
        // A null message only redraws row 0 (mode 1, count 0) and reports success.
        if (info == null) {
            notifyDataSourceChanged(1, 0);
            return true;
        }
        // A duplicate is skipped but still reported as true, so callers cannot tell a skip from an
        // add.
        if (checkExist(info)) {
            return true;
        }
        boolean result = mDataSource.add(info);
        // Mode 3 notifies, then scrolls to the newest row after 100 ms.
        notifyDataSourceChanged(3, 1);
        return result;
    }

    private boolean checkExist(MessageInfo info) {
        if (info == null) {
            return false;
        }
        String msgId = info.getId();
        // Scans from the end, where the newest messages are, and needs id, uniqueId and the text
        // of extra all to match. A message with the same id but changed text therefore counts as
        // new. getId and getExtra must be non-null on every stored item and on info.
        for (int i = mDataSource.size() - 1; i >= 0; i--) {
            if (mDataSource.get(i).getId().equals(msgId)
                    && mDataSource.get(i).getUniqueId() == info.getUniqueId()
                    && TextUtils.equals(mDataSource.get(i).getExtra().toString(), info.getExtra().toString())) {
                //id、uniqueId及内容都相同则认为是同一条消息
                return true;
            }
        }
        return false;
    }

    /**
     * 更新消息体数据,可能数据被改变，所以需要更新并响应到界面
     */
    public boolean updateMessageInfo(MessageInfo info){

        // Replaces the first item with a matching id and redraws only that row through mode 4,
        // where count carries the index; no scroll. Returns false and leaves the list unchanged
        // when the id is absent.
        for (int i = 0; i < mDataSource.size(); i++) {
            String s = mDataSource.get(i).getId();
            if (s.equals(info.getId())) {
                mDataSource.set(i, info);
                notifyDataSourceChanged(4 , i);
                return true;
            }
        }

        return false;
    }

    /**
     * start is a mode code, not a position: 0 full refresh, 1 or 2 insert at the top, 3 append, 4
     * change item count, 5 remove item count. Every mode notifies at once; modes 0, 3 and 5 then
     * scroll to the end on BackgroundTasks after 100 ms.
     */
    public void notifyDataSourceChanged(final int start, final int count){
        if (start == 0) {
            notifyDataSetChanged();
        } else if (start == 3) {
            notifyItemRangeInserted(mDataSource.size(), count);
            notifyDataSetChanged();
        } else if (start == 4) {
            notifyItemChanged(count);
        } else if (start == 1 || start == 2) {
            // With count 0 only row 0 is redrawn; otherwise count rows are reported inserted at
            // the top, whichever way the size comparison goes.
            if (count == 0) {
                notifyItemChanged(0);
            } else if (getItemCount() > count){
                notifyItemRangeInserted(0, count);
            }else {
                notifyItemRangeInserted(0, count);
            }
        } else if (start == 5) {
            notifyItemRemoved(count);
            notifyDataSetChanged();
        }
        if (start == 0 || start == 3 || start == 5) {
            // The scroll runs 100 ms after the notify calls above; it uses mRecycleView, so the
            // adapter must be attached by then.
            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecycleView.scrollToEnd();
                }
            }, 100);
        }

    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MessageInfo> getData() {
        return mDataSource;
    }

}
