/*
 * Shows the paged list of chat conversations, with fixed shortcut rows at the top.
 * ConversationManager does the loading and pushing. onSuccess moves the paging cursor and stops
 * the refresh and load-more spinners. onConversationChanger replaces the rows the adapter shows.
 * Pull-to-refresh restarts from cursor 0, and load-more continues from the cursor saved by the
 * last successful page. Tapping a row opens the system message screen or a chat. Long-pressing a
 * row offers deletion, except for two fixed conversations. The listeners are registered in
 * setListener and removed in onDestroyView.
 */
package com.fenlatec.zh.chat.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.FootprintActivity;
import com.fenlatec.zh.base.BaseFragment;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.SysMsgActivity;
import com.fenlatec.zh.chat.adapter.ConversationAdapter;
import com.fenlatec.zh.helper.IMHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment implements ConversationCallback, ConversationManager.ConversationChangerListener {

    private RecyclerView contentRv;
    private ConversationAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Paging cursor returned by the last successful load. 0 means load from the first page.
     */
    private long mNextSeq;
    /**
     * The adapter is given this list, so changes made to it in place show up after a notify call.
     */
    private List<ConversationInfo> conversationInfoList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.refreshview);
        contentRv = rootView.findViewById(R.id.content_rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        contentRv.setLayoutManager(manager);
        mAdapter = new ConversationAdapter(R.layout.item_message_layout, conversationInfoList);
        contentRv.setAdapter(mAdapter);
        // The "unanswered" header row is added only when sex is 0. The "people who like me" header
        // is always added after it.
        if (UserManager.get().getSex() == 0) {
            mAdapter.addHeaderView(createUnansweredView());
        }
        mAdapter.addHeaderView(createLikeView());
        setListener();
        // Initial load from cursor 0. Results come back through onSuccess and
        // onConversationChanger once the listeners are set.
        ConversationManager.getInstance().loadConversation(0);
    }

    private void setListener() {
        ConversationManager.getInstance().addRefreshListener(this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConversationInfo info = mAdapter.getItem(position);
            // The "administrator" conversation opens the system message screen, with a type 1
            // ChatInfo titled with the admin string.
            if ("administrator".equals(info.getId())) {
                MobclickAgent.onEvent(mContext, "event_10033");
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(info.getId());
                chatInfo.setChatName(getActivity().getResources().getString(R.string.admin));
                Intent intent = new Intent(mContext, SysMsgActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                mContext.startActivity(intent);
            } else {
                MobclickAgent.onEvent(mContext, "event_10034");
                // Only a non-group chat with a non-empty icon list passes its first icon. Groups,
                // and chats with no icon, open the chat with an empty avatar.
                if (info.getIconUrlList() != null && !info.getIconUrlList().isEmpty() && !info.isGroup()) {
                    String head = (String) info.getIconUrlList().get(0);
                    if (!TextUtils.isEmpty(head)) {
                        // A value starting with "http" is used as is. Any other value is treated
                        // as a path and prefixed with the fixed host. For example, "/a.png"
                        // becomes that host followed by "/a.png".
                        if (head.startsWith("http")) {
                            IMHelper.toChat(mContext, info.getTitle(), info.getId(), head);
                        } else {
                            IMHelper.toChat(mContext, info.getTitle(), info.getId(), "http://res.example" + head);
                        }
                    } else {
                        IMHelper.toChat(mContext, info.getTitle(), info.getId(), "");
                    }
                } else {
                    IMHelper.toChat(mContext, info.getTitle(), info.getId(), "");
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ConversationInfo info = mAdapter.getItem(position);
                // The administrator and footprint conversations get no dialog. The long press is
                // still consumed, since true is returned in every case.
                if (!"administrator".equals(info.getId()) && !"footprint".equals(info.getConversationId()))
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除该聊天记录么？")
                            .setPositiveButton("是", (dialog, which) -> {
                                dialog.dismiss();
                                // Deletes the conversation in the manager, then removes the row
                                // locally. The field is then pointed at the adapter's data so
                                // later in-place edits touch the list being shown.
                                ConversationManager.getInstance().deleteConversation(info.getConversationId());
                                mAdapter.remove(info);
                                conversationInfoList = mAdapter.getData();
                            })
                            .setNegativeButton("否", (dialog, which) -> {
                                dialog.dismiss();
                            }).create().show();
                return true;
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ConversationManager.getInstance().loadConversation(mNextSeq);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ConversationManager.getInstance().loadConversation(0);
            }
        });
        ConversationManager.getInstance().addConversationChanger(this);
    }

    private View createUnansweredView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_conversation_heard, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("未回复");
        ((TextView) view.findViewById(R.id.tv_desc)).setText("没回复的人，都在这里哦～");
        ((RoundedImageView) view.findViewById(R.id.conversation_icon)).setImageResource(R.drawable.iv_reply);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UnReplyMessageActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    private View createLikeView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_conversation_heard, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("喜欢我的人");
        ((TextView) view.findViewById(R.id.tv_desc)).setText("快去和大家互动，获得更多喜欢吧～");
        ((RoundedImageView) view.findViewById(R.id.conversation_icon)).setImageResource(R.drawable.iv_like);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FootprintActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onSuccess(List<ConversationInfo> conversationInfoList, List<ConversationInfo> deleteList, boolean isFinished, long nextSeq) {
        // The cursor is saved only while the view exists. setNoMoreData(isFinished) turns off
        // further load-more once the last page has been read.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(isFinished);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            this.mNextSeq = nextSeq;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters both listeners added in setListener, so the singleton manager stops sending
        // updates to a destroyed view.
        ConversationManager.getInstance().removeConversationChanger(this);
        ConversationManager.getInstance().removeRefreshListener(this);
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        // Stops both spinners, since the failed request could have been either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onConversationChanger(List<ConversationInfo> dataList, List<ConversationInfo> deleteList) {
        // Replaces the contents in place instead of assigning a new list, so the adapter still
        // holds the same list.
        conversationInfoList.clear();
        conversationInfoList.addAll(dataList);
        // Rows in deleteList are filtered out only when sex is 0. For other users, dataList is
        // shown as given.
        if (UserManager.get().getSex() == 0 && !deleteList.isEmpty()) {
            conversationInfoList.removeAll(deleteList);
        }
        mAdapter.notifyDataSetChanged();
    }
}
