/*
 * Shows a one-to-one chat backed by the IM SDK: it pages history in, filters it, sends outgoing
 * messages through content checks and shows incoming ones. initChatInfo must run first, because it
 * stores the ChatInfo that the load, send and receive paths check, and it registers the receive
 * listener that exitChat removes. History flows from loadChatMessages through processHistoryMsgs
 * and loadData to onFilter and then the adapter, with onRefresh asking for older pages until a
 * short page clears hasMore. Sends pass through onPreSendMessage, then either a local-only insert
 * or a checked network send via doSendMessage. sweepData is attached to every network send and
 * decides whether loaded history is filtered.
 */
package com.fenlatec.zh.chat.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.bean.CustomMsg;
import com.fenlatec.zh.im.MessageIntercept;
import com.fenlatec.zh.im.MessageInterceptListener;
import com.fenlatec.zh.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * mChatAdapter and refreshLayout are not declared here, so they come from BaseChatView; every list
 * change in this class goes through that adapter.
 */
public class ChatView extends BaseChatView {

    private static final String TAG = "ChatView";

    /**
     * Both the request size for each history page and the threshold that ends paging: a page with
     * fewer converted items than this is treated as the oldest one.
     */
    protected static final int MSG_PAGE_COUNT = 30;
    public static final int STATUS_SEND_NO = -1;
    public static final int STATUS_SEND_NORMAL = 0;
    /**
     * These codes travel as the type argument to insertC2CMessageToLocalStorage and
     * sendToLocalStorage. Only RejectionType_Sensitive is compared in this class; any other code
     * is tagged as a plain local message.
     */
    public static final int RejectionType_Sensitive = 12;
    public static final int RejectionType_Recharge = 13;
    public static final int RejectionType_Versition = -2;
    /**
     * Written as cloud custom data on a message when the listener's isFirstMsg says it is the
     * first one.
     */
    public static final String ToDayFirstMessage = "FirstMessage";
    /**
     * Local custom data tags that mark a message kept on this phone only: Sensitive after a failed
     * content check, LocalMessage for any other local insert.
     */
    public static final String LocalMessage = "Local";
    public static final String Sensitive = "Sensitive";


    /**
     * Optional: every call through it is guarded by a null check, so the view works without one.
     */
    private OnMessageActionListener msgActionListener;

    private int page = 0;

    /**
     * Cleared by loadData after a short page and never set back to true here, so later refreshes
     * only stop the spinner.
     */
    private boolean hasMore = true;


    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until initChatInfo runs; the load and send paths, and the receive paths, return early
     * while it is null.
     */
    private ChatInfo mChatInfo;

    public void setMessageActionListener(OnMessageActionListener listener) {
        msgActionListener = listener;
    }

    @Override
    public void initChatInfo(ChatInfo info, OnChatViewClickListener listener) {
        mChatInfo = info;
        super.initChatInfo(info, listener);
        // The same listener object must be passed to removeAdvancedMsgListener in exitChat, which
        // is why it is held in a final field.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(AdvancedMsgListener);
    }

    /**
     * A null lastMessage requests the newest page and is also the only case that replaces
     * sweepData. Non-C2C conversations load nothing, and the refresh spinner is not finished for
     * them.
     */
    public void loadChatMessages(MessageInfo lastMessage, double sweepData) {
        if (mChatInfo == null) {
            return;
        }
        if (lastMessage == null) {
            this.sweepData = sweepData;
        }
        V2TIMMessage lastMessageInfo = null;
        if (lastMessage != null) {
            lastMessageInfo = lastMessage.getTimMessage();
        }
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            page ++;
            // loadData reverses the result before prepending it, so the SDK list is handled as
            // newest-first.
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(), MSG_PAGE_COUNT, lastMessageInfo, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    // Only the spinner is stopped on error; hasMore stays true, so the next pull
                    // retries the same anchor.
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    // isFisrt is true exactly when this was the first-page request, because
                    // lastMessage was null.
                    processHistoryMsgs(v2TIMMessages,lastMessage == null);
                }
            });
        }

    }

    /**
     * Intimacy value, updated by the first page load and by updateSweet. It is added to each
     * outgoing message, and a value below 0.30 switches on onFilter.
     */
    private double sweepData;


    /**
     * The read mark is requested for the whole conversation, and the listener hears
     * markC2CMessageAsRead on success and on error alike. loadData runs at once without waiting
     * for that result.
     */
    private void processHistoryMsgs(final List<V2TIMMessage> v2TIMMessages, boolean isFisrt) {
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    if (msgActionListener != null) {
                        msgActionListener.markC2CMessageAsRead(isFisrt);
                    }
                }

                @Override
                public void onSuccess() {
                    if (msgActionListener != null) {
                        msgActionListener.markC2CMessageAsRead(isFisrt);
                    }
                }
            });

        }
        loadData(v2TIMMessages, isFisrt);
    }

    private void loadData(List<V2TIMMessage> v2TIMMessages,boolean isFisrt){
        // Copying keeps the reverse from changing the list the SDK handed back.
        List<V2TIMMessage> list = new ArrayList<>(v2TIMMessages);
        // Oldest-first order lets the whole page be inserted at position 0 ahead of the rows
        // already shown, keeping the screen chronological.
        Collections.reverse(list);


        List<MessageInfo> msgList = MessageInfoUtil.TIMMessages2MessageInfos(list, false);

        // For example, 30 converted messages give isEnd false and paging continues, while 12 give
        // isEnd true.
        boolean isEnd = msgList.size() < MSG_PAGE_COUNT;
        // a short page means the start of the conversation: prepend a marker item
        if (isEnd && !"administrator".equals(mChatInfo.getId())) {
            MessageInfo info = new MessageInfo();
            info.setMsgType(1280);
            msgList.add(0, info);
        }
        //  处理过滤
        mChatAdapter.addData(0, onFilter(msgList));
        if (msgActionListener != null) {
            msgActionListener.onLoadMessageEnd(isFisrt,isEnd);
        }
        // Called on every successful load, including the first, so a pull-to-refresh started by
        // the user always ends.
        refreshLayout.finishRefresh();
        // A page shorter than MSG_PAGE_COUNT ends paging, so onRefresh stops asking for more. The
        // size is counted before the marker is added, so the marker does not keep paging going.
        if (isEnd) {
            this.hasMore = false;
        }
    }

    /**
     * A field, not a local: once any page has a recent message it stays true for every later page
     * loaded into this view.
     */
    private boolean hasNewsMessage;

    /**
     * Returns the page untouched for the administrator conversation and whenever sweepData is not
     * below 0.30, which also covers NaN because of the negated comparison. Otherwise the marker
     * items and messages newer than the push interval are kept, and older ones are queued for
     * deletion.
     */
    private List<MessageInfo> onFilter(List<MessageInfo> msgList) {
        if ("administrator".equals(mChatInfo.getId())) return msgList;
        if (!(sweepData < 0.30)) return msgList;

        List<V2TIMMessage> list = new ArrayList<>();
        List<MessageInfo> messageInfos = new ArrayList<>();
        // Seconds, to match getMsgTime. With an interval of 3600, now at 10000 and a message at
        // 5000, the gap is 5000, so that message is deleted; a message at 9000 is kept.
        long date = System.currentTimeMillis() / 1000;

        for (MessageInfo msgInfo : msgList) {
            if (msgInfo.getMsgType() == 1280) {
                messageInfos.add(msgInfo);
                continue;
            }
            if (date - msgInfo.getMsgTime() >= UserManager.get().getPushIntervalTime()) {
                list.add(msgInfo.getTimMessage());
            } else {
                messageInfos.add(msgInfo);
                hasNewsMessage = true;
            }
        }

        // If no recent message has been seen or nothing is old enough, nothing is deleted and the
        // full page is shown.
        if (!hasNewsMessage || list.isEmpty()) return msgList;

        // The delete result is ignored; the returned list decides what is shown whatever the SDK
        // reports.
        V2TIMManager.getMessageManager().deleteMessages(list, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });

        // Kept entries whose id already exists in the adapter are dropped so they are not shown
        // twice. The check compares every kept entry with every adapter row.
        if (mChatAdapter.getData() != null && !mChatAdapter.getData().isEmpty()) {

            List<MessageInfo> removeData = new ArrayList<>();

            for (MessageInfo ms : messageInfos) {
                for (MessageInfo data : mChatAdapter.getData()) {
                    if (ms.getId().equals(data.getId())) {
                        removeData.add(ms);
                        break;
                    }
                }
            }

            messageInfos.removeAll(removeData);

        }
        return messageInfos;
    }

    @Override
    public void sendMessage(MessageInfo msg, boolean retry) {
        // onPreSendMessage routes the message: -1 drops it, 0 sends it over the network, and any
        // other value stores it locally with that value as its rejection type. With no listener it
        // is always sent.
        int type = msgActionListener == null? 0 : msgActionListener.onPreSendMessage(msg);
        if (type == -1) return;
        if (type == 0) {
            sendMessage(msg, retry,msgActionListener);
        }else {
            insertLocalMessage(msg,retry,msgActionListener,type);
        }
    }

   /**
    * Mirrors the send guards, but only stores the message on the phone. The row is shown as
    * failed, and only a first attempt adds it; a retry reuses the row already in the adapter.
    */
   private void insertLocalMessage(MessageInfo msg,boolean retry,OnMessageActionListener callBack,int type){
       if (mChatInfo == null) return;
       if (msg == null || msg.getStatus() == MessageInfo.MSG_STATUS_SENDING) return;
       msg.setSelf(true);
       msg.setRead(true);

       insertC2CMessageToLocalStorage(msg,mChatInfo.getId(), UserManager.get().getId()+"",callBack,type);

       if (msg.getMsgType() < MessageInfo.MSG_TYPE_TIPS) {
           msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
           if (!retry) {
               mChatAdapter.addData(msg);
           }
       }
   }

    private void sendMessage(MessageInfo msg, boolean retry,OnMessageActionListener callBack) {
        if (mChatInfo == null) return;
        // A message that is already sending is skipped, so a double tap or an early retry cannot
        // send it twice.
        if (msg == null || msg.getStatus() == MessageInfo.MSG_STATUS_SENDING) return;
        msg.setSelf(true);
        msg.setRead(true);

        // Appends a custom element holding the current sweepData as JSON to the SDK message, so
        // the intimacy value travels with every message sent from here.
        Message message = msg.getTimMessage().getMessage();
        CustomElement element = new CustomElement();
        CustomMsg customMsg = new CustomMsg();
        customMsg.setIntimacy(sweepData);
        element.setData(new Gson().toJson(customMsg).getBytes());
        message.addElement(element);

        // The offline push payload is JSON carrying the message text, sender id, decoded nickname
        // and avatar of the current user.
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = msg.getExtra().toString();
        entity.sender = msg.getFromUser();
        entity.nickname = Utils.getDecodeData(UserManager.get().getNickName());
        entity.faceUrl = UserManager.get().getIcon();
        containerBean.entity = entity;
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());

        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("panpan_chat");

        // onStartSend and the first-message tag both run before any content check or send starts,
        // so the tag is already set whichever path follows.
        if (callBack != null) {
            callBack.onStartSend();
            if (callBack.isFirstMsg(msg)){
                msg.getTimMessage().setCloudCustomData(ToDayFirstMessage);
            }
        }

        if (msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            String text = msg.getTimMessage().getTextElem().getText();
            // Text goes through the content check with the peer id. If it passes, the message is
            // sent; if not, it is stored locally tagged Sensitive and stays failed.
            MessageIntercept.onTextRevice(text, mChatInfo.getId(), 0x68, new MessageInterceptListener() {
                @Override
                public void onIntercept(boolean pass, String m) {
                    if (mChatInfo == null) {
                        return;
                    }
                    if (pass) {
                        msg.setId(doSendMessage(msg, mChatInfo.getId(), v2TIMOfflinePushInfo,callBack));
                    } else {
                        // Assumes the view's context is an Activity; any other context makes the
                        // cast throw.
                        if (!(((Activity) getContext()).isFinishing())) {
                            ToastUtil.toastCenterMessage("该消息涉及敏感信息，请重新编辑发送");
                        }
                        insertC2CMessageToLocalStorage(msg, mChatInfo.getId(), UserManager.get().getId() + "", callBack, RejectionType_Sensitive);
                    }
                }
            });
        } else if (msg.getMsgType() == MessageInfo.MSG_TYPE_IMAGE || msg.getMsgType() == MessageInfo.MSG_TYPE_VIDEO) {
            // Images are checked by their image element path, and videos by the message data path.
            String path = msg.getMsgType() == MessageInfo.MSG_TYPE_IMAGE ? msg.getTimMessage().getImageElem().getPath() : msg.getDataPath();
            MessageIntercept.onImageReview(path, new MessageInterceptListener() {
                @Override
                public void onIntercept(boolean pass, String m) {
                    if (mChatInfo == null) {
                        return;
                    }
                    if (pass) {
                        msg.setId(doSendMessage(msg, mChatInfo.getId(), v2TIMOfflinePushInfo,callBack));
                    } else {
                        if (!(((Activity) getContext()).isFinishing())) {
                            ToastUtil.toastCenterMessage("该消息涉及敏感信息，请重新编辑发送");
                        }
                        insertC2CMessageToLocalStorage(msg, mChatInfo.getId(), UserManager.get().getId() + "", callBack, RejectionType_Sensitive);
                    }
                }
            });
        } else {
            if (mChatInfo == null) {
                return;
            }
            // Any other message type skips content checks and is sent straight away.
            msg.setId(doSendMessage(msg, mChatInfo.getId(), v2TIMOfflinePushInfo,callBack));
        }


        // This runs right after the check or send is started, so the row is added as sending. The
        // doSendMessage or local-insert callback later moves it to success or failure.
        if (msg.getMsgType() < MessageInfo.MSG_TYPE_TIPS) {
            msg.setStatus(MessageInfo.MSG_STATUS_SENDING);
            if (!retry) {
                mChatAdapter.addData(msg);
            }
        }
    }

    /**
     * Sends a C2C message to id with no group, default priority and no online-only flag, and
     * returns the id the SDK gives it. The callbacks update status and redraw the row at its
     * current adapter position.
     */
    private String doSendMessage(final MessageInfo msg, String id, V2TIMOfflinePushInfo v2TIMOfflinePushInfo, OnMessageActionListener callBack) {
        V2TIMMessage message = (V2TIMMessage) msg.getTimMessage();
        return V2TIMManager.getMessageManager().sendMessage(message, id, null, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.sendMessageError(code, desc);
                }
                msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                mChatAdapter.notifyItemChanged(mChatAdapter.getItemPosition(msg));
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                // The server timestamp replaces the local send time once delivery succeeds.
                msg.setMsgTime(v2TIMMessage.getTimestamp());
                if (callBack != null) {
                    callBack.sendMessageSuccess(msg);
                }

                mChatAdapter.notifyItemChanged(mChatAdapter.getItemPosition(msg));
            }
        });
    }

    /**
     * Stores the message under the peer id with the current user as sender, tagging it Sensitive
     * or LocalMessage. On success the listener gets sendToLocalStorage with the same type.
     */
    private void insertC2CMessageToLocalStorage(MessageInfo msg,String id,String senderId,OnMessageActionListener callBack,int type) {
        V2TIMMessage message = (V2TIMMessage) msg.getTimMessage();
        if (type == RejectionType_Sensitive) {
            message.setLocalCustomData(Sensitive);
        }else {
            message.setLocalCustomData(LocalMessage);
        }

        msg.setId(V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message, id,senderId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                mChatAdapter.notifyItemChanged(mChatAdapter.getItemPosition(msg));
                if (callBack != null) {
                    callBack.sendMessageError(code, desc);
                }
                msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // Stored on this phone only, never sent, so the row stays failed.
                msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                mChatAdapter.notifyItemChanged(mChatAdapter.getItemPosition(msg));
                if (callBack != null) {
                    callBack.sendToLocalStorage(msg, type);
                }
            }
        }));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (hasMore) {
            // Because pages are prepended, item 0 is the oldest shown message and becomes the
            // anchor for the next older page. An empty adapter passes null, which reloads the
            // newest page.
            loadChatMessages(mChatAdapter.getItemCount() > 0 ? mChatAdapter.getItem(0) : null, sweepData);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Typing notices are sent to notifyTyping and online-ignored dialing signals are dropped.
     * Every other incoming message, custom or not, goes to onReceiveMessage.
     */
    private final V2TIMAdvancedMsgListener AdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                if (MessageInfoUtil.isTyping(msg.getCustomElem().getData())) {
                    notifyTyping();
                    return;
                } else if (MessageInfoUtil.isOnlineIgnoredDialing(msg.getCustomElem().getData())) {
                    return;
                }
            }
            onReceiveMessage(msg);
        }
    };

    protected void onReceiveMessage(V2TIMMessage msg) {
        if (mChatInfo == null || getContext() == null || ((Activity) getContext()).isFinishing()) {
            return;
        }
        addMessage(msg);
    }

    /**
     * Only messages whose user id matches the open peer are shown; messages from other
     * conversations are ignored. A shown message is marked read, reported to the listener, and
     * triggers a throttled read report.
     */
    protected void addMessage(V2TIMMessage msg) {
        if (mChatInfo == null || getContext() == null || ((Activity) getContext()).isFinishing()) {
            return;
        }
        MessageInfo info = MessageInfoUtil.TIM2Message2MessageInfo(msg);
        if(info==null){
            return;
        }
        String id = mChatInfo.getId();
        if (!TextUtils.isEmpty(msg.getUserID()) && id.equals(msg.getUserID())) {
            String userId = msg.getUserID();

            info.setRead(true);

            mChatAdapter.addData(info);

            if (msgActionListener != null) {
                msgActionListener.onReceiveMessage(info);
            }

            limitReadReport(userId, null);
        }
    }

    /**
     * Minimum gap in milliseconds between two read reports.
     */
    private static final int READ_REPORT_INTERVAL = 1000;
    private long lastReadReportTime = 0;
    private boolean canReadReport = true;
    private final ChatView.MessageReadReportHandler readReportHandler = new ChatView.MessageReadReportHandler();

    /**
     * Sends at most one read report per interval. For example, with the last report at 10000 ms, a
     * call at 10400 schedules one report 600 ms later, and a call at 10700 is dropped because that
     * report is still pending.
     */
    private void limitReadReport(String userId, String groupId) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastReadReportTime;
        if (timeDiff >= READ_REPORT_INTERVAL) {
            readReport(userId, groupId);
            lastReadReportTime = currentTime;
        } else {
            if (!canReadReport) {
                TUIKitLog.d(TAG, "limitReadReport : Reporting , please wait.");
                return;
            }
            long waitTime = READ_REPORT_INTERVAL - timeDiff;
            TUIKitLog.d(TAG, "limitReadReport : Please retry after " + waitTime + " ms.");
            canReadReport = false;
            readReportHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    readReport(userId, groupId);
                    lastReadReportTime = System.currentTimeMillis();
                    canReadReport = true;
                }
            }, waitTime);
        }
    }

    /**
     * Only used for postDelayed. The no-argument constructor binds it to the looper of the thread
     * that builds the view, so delayed reports run on that thread.
     */
    static class MessageReadReportHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * The user id is tried first and the group id only as a fallback; addMessage always passes a
     * null group id.
     */
    private static void readReport(String userId, String groupId) {
        if (!TextUtils.isEmpty(userId)) {
            TUIKitLog.i(TAG, "C2C message ReadReport userId is " + userId);
            c2cReadReport(userId);
        } else if (!TextUtils.isEmpty(groupId)) {
            TUIKitLog.i(TAG, "Group message ReadReport groupId is " + groupId);
            groupReadReport(groupId);
        } else {
            TUIKitLog.e(TAG, "ReadReport failed : userId and groupId are both empty.");
        }
    }

    private static void c2cReadReport(String userId) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "markC2CMessageAsRead setReadMessage failed, code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                TUIKitLog.d(TAG, "markC2CMessageAsRead setReadMessage success");
            }
        });
    }

    private static void groupReadReport(String groupId) {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "markGroupMessageAsRead failed, code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                TUIKitLog.d(TAG, "markGroupMessageAsRead success");
            }
        });
    }

    @Override
    public void updateSweet(double intimacy) {
        // Stored before the base call, so later sends and filtering use the new value.
        sweepData = intimacy;
        super.updateSweet(intimacy);
    }


    @Override
    public void exitChat() {
        super.exitChat();
        // After removal no new incoming messages reach this view.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(AdvancedMsgListener);
    }

    private void notifyTyping() {
    }

}
