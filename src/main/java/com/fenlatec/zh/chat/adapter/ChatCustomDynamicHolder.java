/*
 * Renders a shared feed post inside a chat. The custom element bytes are parsed as JSON into a
 * CustomMessage, and its content is URL-decoded and parsed again as a ChatDynamic. The post's
 * title and up to three thumbnails are then shown under the chat partner's name. Tapping
 * tv_dynamic passes the post author's id to chatListener.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.ChatDynamic;
import com.fenlatec.zh.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatCustomDynamicHolder extends BaseChatHolder {

    private TextView tv_dynamic;
    private RecyclerView recycler;
    private TextView tv_content;
    private TextView tv_name;

    public ChatCustomDynamicHolder(View itemView) {
        super(itemView);
        tv_dynamic=itemView.findViewById(R.id.tv_dynamic);
        recycler=itemView.findViewById(R.id.recycler);
        tv_content=itemView.findViewById(R.id.tv_content);
        tv_name=itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        V2TIMCustomElem v2TIMCustomElem= msg.getTimMessage().getCustomElem();
        CustomMessage customMessage=new Gson().fromJson(new String(v2TIMCustomElem.getData()),CustomMessage.class);
        String str= EncodeUtils.urlDecode(customMessage.getContent());

        ChatDynamic dynamic=new Gson().fromJson(str,ChatDynamic.class);
        tv_name.setText(mChatInfo.getChatName());
        if(!StringUtils.isEmpty(dynamic.getTitle())){
            // The title is Base64-decoded and turned into a String with the platform default
            // charset. An empty title hides the view but keeps its space.
            tv_content.setText(new String(Base64Utils.decode(dynamic.getTitle())));
            tv_content.setVisibility(View.VISIBLE);
        }else{
            tv_content.setVisibility(View.INVISIBLE);
        }

        List<String> showList=new ArrayList<>();
        // A post with no pictures but a video shows the video thumbnail instead. With neither, the
        // list stays empty and the strip is hidden.
        if(StringUtils.isEmpty(dynamic.getPic())){
            if(!StringUtils.isEmpty(dynamic.getVideoUrl())){
                showList.add(dynamic.getVideoZipPicUrl());
            }
        }else{
            // Commas take priority as the separator; only when there are none are '|' characters
            // turned into commas. So "a|b" yields [a, b] and "a" yields [a]; split also drops
            // trailing empty strings, so "a,b," yields [a, b].
            if(dynamic.getPic().contains(",")){
                showList= Arrays.asList(dynamic.getPic().split(","));
            }else{
                String str2=dynamic.getPic().replaceAll("\\|",",");
                showList= Arrays.asList(str2.split(","));
            }
        }

        List<String> temp =new ArrayList<>();
        // Only the first three entries are kept, e.g. "a,b,c,d" shows a, b and c. Copying into
        // temp gives the adapter an ArrayList instead of the fixed-size Arrays.asList result.
        if(showList.size()>3){
            temp.add(showList.get(0));
            temp.add(showList.get(1));
            temp.add(showList.get(2));
        }else{
            temp.addAll(showList);
        }


        if(!temp.isEmpty()){
            recycler.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every bind.
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(),LinearLayoutManager.HORIZONTAL,false));
            ChatPhotoItemAdapter adapter=new ChatPhotoItemAdapter(R.layout.adapter_chat_userpic,temp);
            recycler.setAdapter(adapter);
        }else{
            recycler.setVisibility(View.INVISIBLE);
        }
        tv_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chatListener!=null){
                    // The author's id is converted to a string by concatenation before being
                    // passed on.
                    chatListener.onDynamicClick(dynamic.getUserId()+"");
                }
            }
        });

    }
}
