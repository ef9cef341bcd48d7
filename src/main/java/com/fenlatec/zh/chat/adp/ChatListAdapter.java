/*
 * Chat list adapter that registers one item provider per message layout and picks a view type for
 * each message. getItemType first splits on the IM message type. Custom messages, type 128, are
 * parsed from their JSON payload and mapped by their custom type string, with 4096 as the
 * fallback. Each returned number has to equal the getItemViewType of a registered provider. The
 * adapter also keeps the attached RecyclerView so it can scroll to the newest message when data
 * arrives.
 */
package com.fenlatec.zh.chat.adp;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.google.gson.Gson;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MsgUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ChatListAdapter extends BaseProviderMultiAdapter<MessageInfo> {
    public ChatListAdapter(OnChatViewClickListener listener, ChatInfo chatInfo) {
        super();

        // Every provider gets the same listener and chat info, so all rows report clicks to one
        // listener.
        addItemProvider(new ChatTextProvider(listener,chatInfo));
        addItemProvider(new ChatCustomDynamicProvider(listener,chatInfo));
        addItemProvider(new ChatCustomTextProvider(listener,chatInfo));
        addItemProvider(new ChatUserCardProvider(listener,chatInfo));
        addItemProvider(new ChatGiftProvider(listener,chatInfo));
        addItemProvider(new ChatImageProvider(listener,chatInfo));
        addItemProvider(new ChatIntimacyProvider(listener,chatInfo));
        addItemProvider(new ChatNoDataProvider(listener,chatInfo));
        addItemProvider(new ChatOnlineProvider(listener,chatInfo));
        addItemProvider(new ChatSingleLineProvider(listener,chatInfo));
        addItemProvider(new ChatStrikeProvider(listener,chatInfo));
        addItemProvider(new ChatSystemProvider(listener,chatInfo));
        addItemProvider(new ChatTowLineProvider(listener,chatInfo));
        addItemProvider(new ChatWorkProvider(listener,chatInfo));
        addItemProvider(new ChatCupidProvider(listener,chatInfo));
        addItemProvider(new ChatCallRejectProvider(listener,chatInfo));
        addItemProvider(new ChatCallProvider(listener,chatInfo));
        addItemProvider(new ChatAudioProvider(listener,chatInfo));
        addItemProvider(new ChatSweetTipProvider(listener,chatInfo));
        addItemProvider(new ChatVideoFaceProvider(listener, chatInfo));
    }

    @Override
    protected int getItemType(List<? extends MessageInfo> data, int position) {
        MessageInfo messageInfo = getItem(position);
        // custom message
        if (messageInfo.getMsgType()==128) {
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            Gson gson = new Gson();
            // The payload is parsed again on each getItemType call for every custom message
            // position.
            CustomMessage customMessage = gson.fromJson(new String(elem.getData()), CustomMessage.class);

            // Branch order matters because the first matching test wins. Gift type 9 splits on
            // giftCode: code 202 maps to 4097 and 201 to 4098, while a non-numeric code falls back
            // to 4096.
            if ("9".equals(customMessage.getType())) {
                JSONObject jsonObject = JSONObject.parseObject(customMessage.getContent());
                int giftId;
                try {
                    giftId = Integer.parseInt(jsonObject.getString("giftCode"));
                } catch (NumberFormatException e) {
                    return 4096;
                }
                if (giftId > 201) {
                    return 4097;
                } else {
                    return 4098;
                }
            } else if (Arrays.asList(MsgUtils.textType).contains(customMessage.getType())) {
                return 4099;
            }else if (Arrays.asList(MsgUtils.singLineHasClick).contains(customMessage.getType())) {
                return 4100;
            }else if (Arrays.asList(MsgUtils.twoLineHasClick).contains(customMessage.getType())) {

                return 4101;
            }else if ("7".equals(customMessage.getType())) {
                return 4103;
            } else if ("8".equals(customMessage.getType()) || "126".equals(customMessage.getType()) || "127".equals(customMessage.getType())) {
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
            } else if (Arrays.asList(MsgUtils.sweetTip).contains(customMessage.getType())) {
                return 4115;
            } else if ("147".equals(customMessage.getType())) {
                return 4116;
            } else {
                // Any remaining custom type is parsed as a number. Values above 1000, such as
                // 1005, map to 4112. The value 1000, other numbers and non-numeric strings fall
                // back to 4096, the empty-row provider.
                int customType;
                try {
                    customType = Integer.parseInt(customMessage.getType());
                } catch (NumberFormatException e) {
                    return 4096;
                }
                if (customType>1000){
                    return 4112;
                }

                return 4096;
            }
        } else if (messageInfo.getMsgType()==0){
            return 2453;
        }else if (messageInfo.getMsgType()==32
                || messageInfo.getMsgType()==112
                || messageInfo.getMsgType()==64) {
            return 2454;
        }else if (messageInfo.getMsgType()==48){
            return 2455;
        }else if (messageInfo.getMsgType()==1281) {
            return 2457;
        }else if (messageInfo.getMsgType()==1280) {
            return 2456;
        }else {
            return 4096;
        }
    }

    /**
     * Set when the adapter is attached. addData dereferences it, so data may only be added after
     * attachment.
     */
    private RecyclerView mRecycleView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecycleView = recyclerView;
    }

    @Override
    public void addData(MessageInfo data) {
        super.addData(data);

        // Each single appended message scrolls the list to its last row.
        mRecycleView.scrollToPosition(getItemCount() - 1);

    }

    @Override
    public void addData(int position, Collection<? extends MessageInfo> newData) {
        // Only an insert into an empty list scrolls to the end. The first page therefore lands on
        // the newest message, while later inserts keep the current scroll position.
        if (getData().isEmpty()) {
            super.addData(position, newData);
            mRecycleView.scrollToPosition(getItemCount() - 1);
        }else {
            super.addData(position, newData);
        }
    }



}
