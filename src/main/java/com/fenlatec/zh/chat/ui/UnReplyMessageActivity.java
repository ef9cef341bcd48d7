/*
 * Shows the conversations the manager reports as unreplied in a list, with pull-to-refresh and
 * load-more paging, and opens a chat on tap or offers deletion on long press. initView registers
 * this activity with the ConversationManager singleton both as a change listener and as a load
 * callback, and onDestroy removes both, so the two must stay paired. Loads start through
 * loadConversation with a sequence number. onSuccess and onError only end the refresh spinners and
 * may chain further loads, while the rows themselves arrive through onConversationChanger.
 */
package com.fenlatec.zh.chat.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.adapter.ConversationAdapter;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class UnReplyMessageActivity extends BaseActivity implements ConversationManager.ConversationChangerListener, ConversationCallback {
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ConversationAdapter mAdapter;


    @Override
    protected int onCreate() {
        return R.layout.activity_reply_msg;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // The status bar is made transparent, so this spacer view is sized to the status bar
        // height to keep content from sliding under it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        // Starts from whatever the manager already holds, which may be an empty list before the
        // first load.
        List<ConversationInfo> conversationInfos = ConversationManager.getInstance().getUnReplyMessageList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ConversationAdapter(R.layout.item_message_layout, conversationInfos);
        recyclerView.setAdapter(mAdapter);
        // Registered before any load is triggered below, so the first results already reach this
        // activity.
        ConversationManager.getInstance().addConversationChanger(this);
        ConversationManager.getInstance().addRefreshListener(this);
        // When the manager reports everything loaded, load-more is turned off. Otherwise a first
        // page is fetched only if nothing is cached, continuing from the manager's next sequence.
        if (ConversationManager.getInstance().isFinish()) {
            mRefreshLayout.setNoMoreData(true);
        } else {
            if (conversationInfos.isEmpty()) {
                ConversationManager.getInstance().loadConversation(ConversationManager.getInstance().getNextSeq());
            }
        }
        // The flag is cleared before the tip is shown, so the tip appears once per user even if
        // the dialog is closed at once.
        if (UserManager.get().isFirstReply()) {
            UserManager.get().setFirstReply(false);
            DialogUtils.showReplyTip(this);
        }

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConversationInfo conversationInfo = mAdapter.getItem(position);
            // An avatar is passed only for one-to-one chats with a non-empty icon list. Groups and
            // chats without icons open with an empty avatar string.
            if (conversationInfo.getIconUrlList() != null && !conversationInfo.getIconUrlList().isEmpty() && !conversationInfo.isGroup()) {
                String imgUrl = (String) conversationInfo.getIconUrlList().get(0);
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Absolute URLs are passed as they are. Any other value is treated as a
                    // relative path and prefixed with a fixed host string.
                    if (imgUrl.startsWith("http")) {
                        IMHelper.toChat(this, conversationInfo.getTitle(), conversationInfo.getId(), imgUrl);
                    } else {
                        // relative avatar paths are resolved against the image host
                        IMHelper.toChat(this, conversationInfo.getTitle(), conversationInfo.getId(), "http://media-host.example" + imgUrl);
                    }
                } else {
                    IMHelper.toChat(this, conversationInfo.getTitle(), conversationInfo.getId(), "");
                }
            } else {
                IMHelper.toChat(this, conversationInfo.getTitle(), conversationInfo.getId(), "");
            }
        });

        // Deletion is confirmed first, then removed both through the manager and from the adapter,
        // so the row disappears without waiting for a change callback. Returning true marks the
        // long press as handled.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ConversationInfo conversationInfo = mAdapter.getItem(position);
            new AlertDialog.Builder(this).setMessage("确定要删除该聊天记录么？")
                    .setPositiveButton("是", (dialog, which) -> {
                        dialog.dismiss();
                        ConversationManager.getInstance().deleteConversation(conversationInfo.getConversationId());
                        mAdapter.remove(conversationInfo);
                    }).setNegativeButton("否", (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
            return true;
        });

        // Load-more continues from the manager's next sequence, while refresh restarts paging from
        // sequence 0.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ConversationManager.getInstance().loadConversation(ConversationManager.getInstance().getNextSeq());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ConversationManager.getInstance().loadConversation(0L);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The back arrow closes the screen, and the instruction icon shows the same tip dialog again
     * on demand.
     */
    @OnClick({R.id.back_instruction, R.id.back_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.back_instruction:
                DialogUtils.showReplyTip(UnReplyMessageActivity.this);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is a singleton, so without these removals it would keep calling into a
        // destroyed activity.
        ConversationManager.getInstance().removeConversationChanger(this);
        ConversationManager.getInstance().removeRefreshListener(this);
    }


    @Override
    public void onSuccess(List<ConversationInfo> dataList, List<ConversationInfo> unReadConversations, boolean isFinish, long nextSeq) {
        // mRefreshLayout is set to null when the view bindings are cleared, and a late load result
        // must not touch it then.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (isFinish) {
                mRefreshLayout.setNoMoreData(true);
            } else {
                // A page with no unreplied conversations and more data left triggers the next page
                // at once. For example, isFinish false with an empty unread list calls
                // loadConversation(nextSeq) again, so paging goes on until unread items appear or
                // the list ends.
                if (unReadConversations.isEmpty()) {
                    ConversationManager.getInstance().loadConversation(nextSeq);
                }
            }
        }
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // The message is shown even when the refresh layout is already unbound.
        ToastUtil.toastShortMessage(errMsg);
    }

    @Override
    public void onConversationChanger(List<ConversationInfo> allUnReadList, List<ConversationInfo> unReadList) {
        // The whole adapter list is replaced by the manager's unread list on each change, not
        // merged with it.
        mAdapter.setList(unReadList);
    }
}
