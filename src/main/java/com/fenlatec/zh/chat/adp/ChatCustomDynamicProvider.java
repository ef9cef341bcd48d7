/*
 * Renders a shared post card from a custom message. The payload is decoded in layers: the element
 * bytes become CustomMessage JSON, its content field is URL-decoded into ChatDynamic JSON, and the
 * title is Base64-decoded for display. Up to three image URLs, taken from the picture list or else
 * from the video cover, fill a horizontal thumbnail list. Tapping tv_dynamic reports the post's
 * user id to the chat listener.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.ChatDynamic;
import com.fenlatec.zh.chat.adapter.ChatPhotoItemAdapter;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatCustomDynamicProvider extends BaseChatProvider {

    public ChatCustomDynamicProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageInfo messageInfo) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler);
        V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
        String json = new String(v2TIMCustomElem.getData());
        CustomMessage jsonBean = new Gson().fromJson(json, CustomMessage.class);
        // The content is URL-encoded JSON, so it must be decoded before the second Gson parse;
        // otherwise Gson would receive percent-escaped text.
        String jsonStr = EncodeUtils.urlDecode(jsonBean.getContent());
        ChatDynamic dynamic = new Gson().fromJson(jsonStr,ChatDynamic.class);
        baseViewHolder.setText(R.id.tv_name,mChatInfo.getChatName());
        if (!StringUtils.isEmpty(dynamic.getTitle())){
            baseViewHolder.setVisible(R.id.tv_content,true);
            // The title is Base64 text; its decoded bytes become a string in the default charset.
            baseViewHolder.setText(R.id.tv_content, new String(Base64Utils.decode(dynamic.getTitle())));
        }else{
            baseViewHolder.setVisible(R.id.tv_content,false);
        }
        List<String> list = new ArrayList<>();
        if (!StringUtils.isEmpty(dynamic.getPic())){
            // Pictures are comma-separated, or pipe-separated when no comma appears: for example,
            // a|b|c becomes a,b,c and then splits into three entries.
            if (dynamic.getPic().contains(",")) {
                list = Arrays.asList(dynamic.getPic().split(","));
            }
            else list = Arrays.asList(dynamic.getPic().replaceAll("\\|",",").split(","));
        }else{
            // With no pictures, a video post supplies its cover image as the only thumbnail; a
            // post with neither leaves the list empty.
            if (!StringUtils.isEmpty(dynamic.getVideoUrl())){
                list.add(dynamic.getVideoZipPicUrl());
            }
        }

        List<String> temp = new ArrayList<>();
        // Only the first three URLs are kept; for example, five pictures give thumbnails for
        // entries 0, 1 and 2.
        if (list.size() > 3) {
            temp.add(list.get(0));
            temp.add(list.get(1));
            temp.add(list.get(2));
        } else {
            temp.addAll(list);
        }
        if (!temp.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            ChatPhotoItemAdapter adapter = new ChatPhotoItemAdapter(R.layout.adapter_chat_userpic, temp);
            recyclerView.setAdapter(adapter);
        } else {
            // INVISIBLE rather than GONE keeps the list's space in the card when there is nothing
            // to show.
            recyclerView.setVisibility(View.INVISIBLE);
        }
        baseViewHolder.getView(R.id.tv_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatListener!=null){
                    chatListener.onDynamicClick(dynamic.getUserId()+"");
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 4113;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_custom_dynamic;
    }
}
