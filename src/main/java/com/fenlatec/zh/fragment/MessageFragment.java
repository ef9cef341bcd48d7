/*
 * Drives the chat conversation list. A resume or pull-to-refresh loads all IM conversations, and
 * getAllConversations turns each one into a MessageBean in msgList. upLastMessage then fills in
 * the last-message text, partly through asynchronous lookups, and counts down index until every
 * entry has settled. After that it drops entries that have no last message, sorts them with
 * sortMsgbean and calls getFootprint, which inserts, updates or removes a "Footprint" row at
 * position 1 holding a count from the server. A last-message listener patches msgList between
 * reloads, and since msgList is the list the adapter displays, each change needs a notify call to
 * appear.
 */
package com.fenlatec.zh.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.FootprintActivity;
import com.fenlatec.zh.adapter.msg.MessageAdapter;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.bean.home.Footprint;
import com.fenlatec.zh.bean.msg.MessageBean;
import com.fenlatec.zh.chat.SysMsgActivity;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.helper.ImNotifyManager;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.view.recycle.SwipeItemLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.V2TIMLastMessageCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class MessageFragment extends BaseFragment {

    SmartRefreshLayout refreshLayout;

    RecyclerView contentRv;

    private MessageAdapter mAdapter;
    /**
     * Passed by reference into mAdapter's constructor, so edits here change what the adapter
     * shows. Rows whose t_id is "administrator" or "Footprint" are pinned and get special handling
     * in every method below.
     */
    List<MessageBean> msgList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_message_layout2;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        // Pull-to-refresh reloads everything. The spinner is stopped either in upLastMessage's
        // completion block or in the load's onError.
        refreshLayout.setOnRefreshListener(refreshLayout -> getAllConversations());
        contentRv = rootView.findViewById(R.id.content_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        contentRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        contentRv.setLayoutManager(linearLayoutManager);


        mAdapter = new MessageAdapter(R.layout.item_message_layout, msgList);
        contentRv.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean bean = mAdapter.getItem(position);
            // The "administrator" row opens SysMsgActivity with a fixed C2C ChatInfo instead of
            // the normal chat screen.
            if (bean.t_id.equals("administrator")) {
                MobclickAgent.onEvent(mContext, "event_10033");
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C.value());
                chatInfo.setId(bean.t_id);
                chatInfo.setChatName("盼盼小秘书");
                Intent intent = new Intent(mContext, SysMsgActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("chatInfo", chatInfo);
                mContext.startActivity(intent);
                return;
            }
            // The pinned Footprint row is not an IM conversation, so it opens FootprintActivity.
            if ("Footprint".equals(bean.t_id)) {
                startActivity(new Intent(getActivity(), FootprintActivity.class));
                return;
            }

            MobclickAgent.onEvent(mContext, "event_10034");
            if (StringUtils.isEmpty(bean.headImg)) {
                IMHelper.toChat(mContext, bean.nickName, bean.t_id, "");
            } else {
                IMHelper.toChat(mContext, bean.nickName, bean.t_id, bean.headImg.startsWith("http://") ? bean.headImg : "http://img.example" + bean.headImg);
            }
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Reading msgList directly matches the adapter position because the adapter holds
                // the same list. Returning true for pinned rows consumes the long press without
                // offering deletion.
                MessageBean bean = msgList.get(position);
                if (bean.t_id.equals("administrator") || bean.t_id.equals("Footprint")) {
                    return true;
                }
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage("确定要删除该聊天记录么？")
                        .setPositiveButton("是", (dialog, which) -> {
                            dialog.dismiss();
                            // The row is removed only inside delSuccess, so the list changes only
                            // after the SDK reports the conversation deleted.
                            ConversationManagerKit.getInstance().deleteConversation(bean.getT_id(), new ConversationManagerKit.DeleteConversationListener() {
                                @Override
                                public void delSuccess() {
                                    // adapter.remove drops the bean from the shared msgList and
                                    // refreshes that item in the adapter.
                                    adapter.remove(bean);
                                }
                            });
                        })
                        .setNegativeButton("否", (dialog, which) -> dialog.dismiss())
                        .create();
                alertDialog.show();
                return true;
            }
        });


        // Instead of doing a full reload, this listener merges conversations whose last message
        // changed into the current list.
        ConversationManagerKit.getInstance().addLastMessageChanger(new ConversationManagerKit.LastMessageChangerListener() {
            @Override
            public void onLastMessageChanger(List<ConversationInfo> conversationInfoList) {
                // Updates that arrive before a load has filled msgList are dropped; the next
                // getAllConversations picks them up.
                if (msgList.isEmpty()) {
                    return;
                }
                if (conversationInfoList.isEmpty()) {
                    return;
                }
                for (ConversationInfo info : conversationInfoList) {
                    if (info.getLastMessage() == null)
                        continue;
                    boolean isAdd = true;
                    // Looks for an existing row with the same id; the break below stops after the
                    // first match.
                    for (MessageBean bean : msgList) {
                        if (!bean.getT_id().equals(info.getId()))
                            continue;
                        isAdd = false;
                        // When checkMessage accepts the SDK message, the row is rebuilt in place
                        // with conversation2Msg and keeps its position. Otherwise
                        // getLastMessageInfo is asked for a message to display, and its callback
                        // patches the existing bean, then re-sorts and notifies on its own.
                        if (MessageInfoUtil.checkMessage(info.getLastMessage().getTimMessage())) {
                            int i = msgList.indexOf(bean);
                            msgList.remove(i);
                            msgList.add(i, conversation2Msg(info));
                        } else {
                            MessageInfoUtil.getLastMessageInfo(info.getLastMessage().getTimMessage(), info.getId(), 0, new V2TIMLastMessageCallback() {
                                @Override
                                public void callback(V2TIMMessage timMessage, int unreadCount, List<V2TIMMessage> v2TIMMessageList) {
                                    bean.setT_create_time(info.getLastMessageTime());
                                    bean.setUnReadCount(info.getUnRead());
                                    if (timMessage != null)
                                        bean.setLastMessage(ImNotifyManager.getMessageContent(timMessage));
                                    sortMsgbean();
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        break;
                    }
                    // A conversation not yet listed is appended. On the asynchronous path it is
                    // appended first and taken out again if the lookup returns no message.
                    if (isAdd) {
                        if (MessageInfoUtil.checkMessage(info.getLastMessage().getTimMessage())) {
                            msgList.add(conversation2Msg(info));
                        } else {
                            MessageBean bean = conversation2Msg(info);
                            msgList.add(bean);
                            MessageInfoUtil.getLastMessageInfo(info.getLastMessage().getTimMessage(), info.getId(), 0, new V2TIMLastMessageCallback() {
                                @Override
                                public void callback(V2TIMMessage timMessage, int unreadCount, List<V2TIMMessage> v2TIMMessageList) {
                                    if (timMessage != null) {
                                        bean.setLastMessage(ImNotifyManager.getMessageContent(timMessage));
                                    } else {
                                        msgList.remove(bean);
                                    }
                                    sortMsgbean();
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
                // Sorts and refreshes at once for the synchronous changes; pending callbacks
                // repeat this when they arrive.
                sortMsgbean();
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Calls checkLogin first, then replaces msgList wholesale with the SDK conversation list. The
     * current Footprint row is set aside so its count survives the clear until getFootprint
     * updates it.
     */
    public void getAllConversations() {
        IMHelper.checkLogin();
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                List<ConversationInfo> conversations = (List<ConversationInfo>) data;
                MessageBean footprint = null;
                for (MessageBean bean : msgList) {
                    if ("Footprint".equals(bean.getT_id())) {
                        footprint = bean;

                        break;
                    }
                }
                // The list is cleared only after data has arrived, so a failed load leaves the old
                // rows visible.
                msgList.clear();
                for (ConversationInfo conversation : conversations) {
                    MessageBean bean = conversation2Msg(conversation);
                    msgList.add(bean);
                }
                if (footprint != null) {
                    // Goes to position 1, or to position 0 when the load returned no
                    // conversations.
                    msgList.add(Math.min(1, msgList.size()), footprint);
                }
                // The rest of the work (finishRefresh, removing empty rows, sorting, the footprint
                // request) is left to upLastMessage.
                upLastMessage();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure only the spinner stops; msgList and the adapter are left untouched.
                refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * 补全每个会话的最后一条消息，全部处理完后结束刷新
     */
    private void upLastMessage() {
        // index counts entries still pending. Each bean decrements it once, either inline or in
        // its lookup callback, and whichever decrement reaches 0 runs the completion block. For
        // example, [administrator, A with no message, B] goes 3 → 2 → 1 inline and reaches 0 in
        // B's callback, which removes A, sorts and requests the footprint.
        index = msgList.size();
        // With nothing to process, the refresh still stops and the footprint count is still
        // fetched, so its row can appear in an empty list.
        if (index == 0) {
            refreshLayout.finishRefresh();
            getFootprint(true);
            // -1 marks the counter idle. Any later stray decrement goes negative, so it can never
            // hit 0 and run the completion a second time.
            index = -1;
            return;
        }
        List<MessageBean> removeList = new ArrayList<>();
        // Iterates over a snapshot because the completion block can remove from and reorder
        // msgList while this loop is still running.
        for (MessageBean bean : new ArrayList<>(msgList)) {
            MessageInfo info = bean.getLastMsg();
            // Pinned rows are never removed. Their last message, if any, is copied straight from
            // the stored MessageInfo without a lookup.
            if ("administrator".equals(bean.getT_id()) || "Footprint".equals(bean.getT_id())) {
                index--;
                if (info != null && info.getTimMessage() != null) {
                    bean.lastMessage = ImNotifyManager.getMessageContent(info.getTimMessage());
                    bean.t_create_time = info.getMsgTime();
                }
                if (index == 0) {
                    refreshLayout.finishRefresh();
                    // removeAll drops every entry gathered in removeList from msgList.
                    msgList.removeAll(removeList);
                    sortMsgbean();
                    getFootprint(true);
                    index = -1;
                }
                continue;
            }
            // Rows without a last message are queued in removeList rather than removed at once.
            if (info == null || info.getTimMessage() == null) {
                --index;
                removeList.add(bean);
                if (index == 0) {
                    refreshLayout.finishRefresh();
                    msgList.removeAll(removeList);
                    sortMsgbean();

                    getFootprint(true);
                    index = -1;
                }
                continue;
            }
            // The lookup may pick a different message to show, and a null result queues the row
            // for removal. The timestamp comes from the stored message, not from the one the
            // lookup returns.
            MessageInfoUtil.getLastMessageInfo(info.getTimMessage(), bean.getT_id(), 0, new V2TIMLastMessageCallback() {
                @Override
                public void callback(V2TIMMessage timMessage, int unreadCount, List<V2TIMMessage> v2TIMMessageList) {
                    --index;
                    if (timMessage != null) {
                        bean.setLastMessage(ImNotifyManager.getMessageContent(timMessage));
                        bean.setT_create_time(info.getTimMessage().getTimestamp());
                    } else {
                        removeList.add(bean);
                    }
                    if (index == 0) {
                        refreshLayout.finishRefresh();
                        msgList.removeAll(removeList);
                        sortMsgbean();
                        getFootprint(true);
                        index = -1;
                    }
                }
            });
        }
    }

    /**
     * Last footprint count received from the server. It starts at -1 so that the first successful
     * response normally differs and gets applied.
     */
    private int number = -1;

    /**
     * Rebuilds msgList in place, since the adapter holds it: pinned rows first in their current
     * relative order, then the rest in MessageBean's natural ordering via Collections.sort. For
     * example, [B, administrator, A, Footprint] becomes [administrator, Footprint, then B and A in
     * sorted order].
     */
    private void sortMsgbean() {
        List<MessageBean> oList = new ArrayList<MessageBean>();
        List<MessageBean> qList = new ArrayList<MessageBean>();
        for (MessageBean bean : msgList) {
            if ("administrator".equals(bean.getT_id()) || "Footprint".equals(bean.getT_id())) {
                qList.add(bean);
                continue;
            }
            oList.add(bean);
        }

        msgList.clear();
        msgList.addAll(qList);
        if (oList.size() > 1) {
            Collections.sort(oList);
        }
        msgList.addAll(oList);

    }

    /**
     * Maps an SDK conversation to a row. Id, title and unread count are always set; time, text and
     * the raw MessageInfo are set only when a last message exists. Otherwise lastMsg stays null,
     * which upLastMessage treats as a row to remove.
     */
    private MessageBean conversation2Msg(ConversationInfo conversation) {
        MessageBean bean = new MessageBean();
        bean.unReadCount = conversation.getUnRead();
        bean.t_id = conversation.getConversationId();
        bean.nickName = conversation.getTitle();

        MessageInfo info = conversation.getLastMessage();
        if (info != null) {
            bean.setT_create_time(conversation.getLastMessageTime());
            bean.setLastMessage(ImNotifyManager.getMessageContent(info.getTimMessage()));
            bean.lastMsg = info;
        }
        // Only non-group conversations get an avatar, taken from the first icon URL. A value not
        // starting with "http" is prefixed with the image host.
        if (conversation.getIconUrlList() != null && !conversation.getIconUrlList().isEmpty() && !conversation.isGroup()) {
            String url = (String) conversation.getIconUrlList().get(0);
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    bean.headImg = url;
                } else {
                    bean.headImg = "http://img.example" + url;
                }
            }
        }
        return bean;
    }

    /**
     * Posts an RSA-encrypted JSON body (userId, type 2, page 1) and applies the returned count to
     * the Footprint row at position 1. The flag decides whether the adapter is notified when the
     * count is unchanged or the request fails. upLastMessage passes true because its finished
     * reload reaches the screen only through those notifications.
     */
    public void getFootprint(boolean is) {
        JSONObject object = new JSONObject();
        object.put("userId", UserInfo.getUserInfo().getId());
        object.put("type", 2);
        object.put("page", 1);
        String content = RSAEncrypt.encryptByPublicKey(object.toJSONString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        OkHttpUtils.postString().url("https://api.example/app/message/getBrowseList").content(content).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (is)
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                Footprint footprint = GsonUtils.fromJson(response, Footprint.class);
                // Only code "10000" counts as success; any other code leaves the list and the
                // adapter as they are.
                if ("10000".equals(footprint.getCode())) {
                    // This local shadows the field, hence the explicit MessageFragment.this.number
                    // below.
                    int number = footprint.getRes().getCount();
                    if (MessageFragment.this.number == number) {

                        if (is)
                            mAdapter.notifyDataSetChanged();

                        return;
                    }
                    MessageFragment.this.number = number;
                    if (number > 0) {
                        // Position 1 is the slot checked, just after the first pinned row. The
                        // count is shown as nickName text, so 5 becomes "5". With fewer than two
                        // rows, a new row is appended instead.
                        if (msgList != null && msgList.size() >= 2) {
                            MessageBean bean = msgList.get(1);
                            if (bean.t_id.equals("Footprint")) {
                                bean.nickName = number + "";
                            } else {
                                bean = new MessageBean();
                                bean.lastMessage = "别再错过，默默关注你的人";
                                bean.nickName = number + "";
                                bean.t_id = "Footprint";
                                msgList.add(1, bean);
                            }
                        } else {
                            MessageBean bean = new MessageBean();
                            bean.lastMessage = "别再错过，默默关注你的人";
                            bean.nickName = number + "";
                            bean.t_id = "Footprint";
                            msgList.add(bean);
                        }
                    } else {
                        // A count of zero or less removes the row, but only if the row sits at
                        // position 1.
                        if (msgList != null && msgList.size() >= 2) {
                            MessageBean bean = msgList.get(1);
                            if (bean.t_id.equals("Footprint"))
                                msgList.remove(bean);
                        }
                    }
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();

                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to this page reloads the whole list.
        getAllConversations();
    }

    /**
     * Pending-entry counter used by upLastMessage; it is -1 when no pass is running.
     */
    private int index = -1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


}
