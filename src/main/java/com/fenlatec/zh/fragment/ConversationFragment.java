/*
 * Hosts the instant-messaging conversation list and opens a chat screen for the conversation the
 * user taps. onCreateView inflates the layout before initView looks up the list panel, so
 * findViewById has a view to search. startChatActivity turns the tapped ConversationInfo into a
 * ChatInfo and sends it to ChatActivity.
 */
package com.fenlatec.zh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlatec.zh.R;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.chat.ChatActivity;
import com.fenlatec.zh.helper.ConversationLayoutHelper;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 会话列表界面
 */
public class ConversationFragment extends BaseFragment {

    private View mBaseView;
    private ConversationLayout mConversationLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.conversation_fragment, container,false);
        initView();
        return mBaseView;
    }

    private void initView() {
        // 从布局文件中获取会话列表面板
        mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);
        // 初始化会话面板
        mConversationLayout.initDefault();
        // Runs after initDefault, so the custom setup is applied on top of the defaults.
        ConversationLayoutHelper.customizeConversation(mConversationLayout);
        //设置点击事件
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo);
            }
        });
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo info = new ChatInfo();
        // 2: 群聊, 1: 单聊
        info.setType(conversationInfo.isGroup() ? 2 : 1);
        info.setId(conversationInfo.getId());
        info.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(LBApplication.instance(), ChatActivity.class);
        intent.putExtra("chatInfo", info);
        // Needed because the intent is started from the application context rather than from an
        // activity; Android will not start an activity from a non-activity context without this
        // flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LBApplication.instance().startActivity(intent);
    }
}
