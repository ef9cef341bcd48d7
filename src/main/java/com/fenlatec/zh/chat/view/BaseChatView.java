/*
 * Abstract chat screen that inflates layout_chat_view and connects its title bar, input bar,
 * message list and refresh layout. initView only looks up views. initChatInfo must then be called
 * with the conversation: it wires the input and title layouts, adds click handlers that forward to
 * OnChatViewClickListener, and creates the list adapter. The view registers itself as listener for
 * its own input and refresh layouts; the refresh callback is not defined here, so concrete
 * subclasses supply it. Other public methods push intimacy, unread and online updates into the
 * title bar and overlays, build the long-press message menu, and stop audio and gift playback on
 * exit.
 */
package com.fenlatec.zh.chat.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.flyco.roundview.RoundTextView;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.adp.ChatListAdapter;
import com.fenlatec.zh.view.GiftHitView;
import com.fenlatec.zh.view.SweetView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.PopupList;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 */
public abstract class BaseChatView extends FrameLayout implements OnInputLayoutListener, OnRefreshListener {
    protected ChatListView mChatListView;
    protected ChatListAdapter mChatAdapter;
    /**
     * mPopActions is rebuilt on every long press; mMorePopActions holds extra entries appended
     * after the copy action.
     */
    protected List<PopMenuAction> mPopActions = new ArrayList<>();
    protected List<PopMenuAction> mMorePopActions = new ArrayList<>();
    protected GiftHitView giftHitView;
    protected TitleBarLayout mTitleLayout;
    protected InputLayout mInputLayout;
    protected SmartRefreshLayout refreshLayout;
    private NoticeLayout mNoticeLayout;
    private LinearLayout layout_next;
    private RoundTextView tv_unread;
    private ImageView iv_activity;
    private SweetView layout_sweet;
    private ImageView iv_sweet_leave;
    private ProgressBar pb_sweet;
    private TextView iv_sweet_text;
    private TextView tv_progress;

    public BaseChatView(Context context) {
        super(context);
        initView();
    }

    public BaseChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 加载布局
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_chat_view, this);
        mInputLayout = findViewById(R.id.layout_input);
        mTitleLayout = findViewById(R.id.layout_title);
        mChatListView = findViewById(R.id.chat_message_layout);
        refreshLayout = findViewById(R.id.refresh);
        giftHitView = findViewById(R.id.gift_view);
        mNoticeLayout = findViewById(R.id.chat_group_apply_layout);
        layout_next = findViewById(R.id.layout_next);
        tv_unread = findViewById(R.id.tv_unread);
        iv_activity = findViewById(R.id.iv_activity);
        layout_sweet = findViewById(R.id.sweetview);
        iv_sweet_leave = findViewById(R.id.iv_sweet_leave);
        pb_sweet = findViewById(R.id.pb_sweet);
        iv_sweet_text = findViewById(R.id.iv_sweet_text);
        tv_progress = findViewById(R.id.tv_progress);
        // The activity icon shows only when the stored user sex is 0, and initChatInfo may hide it
        // again.
        if (UserManager.get().getSex() == 0) {
            iv_activity.setVisibility(View.VISIBLE);
        } else {
            iv_activity.setVisibility(View.GONE);
        }
        // Tapping empty space in the message list hides the soft keyboard.
        mChatListView.setEmptySpaceClickListener(new ChatListView.OnEmptySpaceClickListener() {
            @Override
            public void onClick() {
                mInputLayout.hideSoftInput();
            }
        });
    }

    /**
     * 绑定数据源
     *
     * @param chatInfo 聊天会话信息
     */
    public void initChatInfo(final ChatInfo chatInfo, OnChatViewClickListener onChatViewClickListener) {
        // A null conversation leaves the input, title, list and click handlers unwired.
        if (chatInfo == null) {
            return;
        }
        // The "administrator" conversation hides the input bar, notice layout and activity icon.
        // Other conversations show input and notice but leave the activity icon as initView set
        // it.
        if (chatInfo.getId().equals("administrator")) {
            mInputLayout.setVisibility(GONE);
            mNoticeLayout.setVisibility(View.GONE);
            iv_activity.setVisibility(View.GONE);
        } else {
            mInputLayout.setVisibility(View.VISIBLE);
            mNoticeLayout.setVisibility(View.VISIBLE);
        }
        mInputLayout.initChatInfo(chatInfo, onChatViewClickListener);
        mTitleLayout.initChatInfo(chatInfo, onChatViewClickListener);
        mInputLayout.setInputLayoutListener(this);
        refreshLayout.setOnRefreshListener(this);
        // 下一个聊天
        ClickUtils.applyGlobalDebouncing(layout_next, view -> {
            if (onChatViewClickListener != null) {
                onChatViewClickListener.showNextChat();
            }
        });
        ClickUtils.applyGlobalDebouncing(iv_activity, view -> {
            if (onChatViewClickListener != null) {
                onChatViewClickListener.openActiviy();
            }
        });

        layout_sweet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChatViewClickListener != null) {
                    onChatViewClickListener.onShowIntimacy();
                }
            }
        });

        // The adapter is created only on the first call. Later calls keep the adapter built from
        // the first chatInfo and listener, while the click handlers above are replaced on every
        // call.
        if (mChatListView.getAdapter() == null) {
            mChatAdapter = new ChatListAdapter(onChatViewClickListener, chatInfo);
            mChatListView.setAdapter(mChatAdapter);
        }
    }


    public ChatListAdapter getAdapter() {
        return mChatAdapter;
    }

    @Override
    public void onInputAreaClick() {
        // Posted so the scroll runs after the pending layout work instead of during the click.
        post(() -> scrollToEnd());
    }

    public void scrollToEnd() {
        if (mChatListView.getAdapter() != null) {
            mChatListView.scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    public RecyclerView getChatListView() {
        return mChatListView;
    }

    public void updateSweet(double sweet) {
        mTitleLayout.updateSweet(sweet);
        upDateSweetUI(sweet);
    }

    private void upDateSweetUI(double sweet) {
        // Three tiers with thresholds 200, 500 and 1000. For example, 350.5 falls in the voice
        // tier, shows "350.5/500.0" and sets progress 350, because the cast truncates.
        if (sweet < 200.0) {
            layout_sweet.setVisibility(View.VISIBLE);
            iv_sweet_leave.setImageResource(R.drawable.iv_leave_text);
            iv_sweet_text.setText("免费文字");
            tv_progress.setText(sweet + "/" + 200.0);
            pb_sweet.setMax(200);
            pb_sweet.setProgress((int) sweet);
        } else if (sweet < 500.0) {
            layout_sweet.setVisibility(View.VISIBLE);
            iv_sweet_leave.setImageResource(R.drawable.iv_leave_voice);
            iv_sweet_text.setText("免费语音");
            tv_progress.setText(sweet + "/" + 500.0);
            pb_sweet.setMax(500);
            pb_sweet.setProgress((int) sweet);
        } else if (sweet < 1000.0) {
            layout_sweet.setVisibility(View.VISIBLE);
            iv_sweet_leave.setImageResource(R.drawable.iv_leave_video);
            iv_sweet_text.setText("免费视频");
            tv_progress.setText(sweet + "/" + 1000.0);
            pb_sweet.setMax(1000);
            pb_sweet.setProgress((int) sweet);
        } else {
            // At 1000 or more the intimacy panel is hidden.
            layout_sweet.setVisibility(View.GONE);
        }
    }

    /**
     * 更新未读条数
     */
    public void updateUnreadNumber(int number) {
        mTitleLayout.updateUnreadNumber(number);
        // Only values from 1 to 99 are shown as is; every other value, such as 150, shows "99+".
        if (number > 0 && number <= 99) {
            tv_unread.setText(number + "");
        } else {
            tv_unread.setText("99+");
        }
    }


    /**
     * 设置在线状态
     */
    public void setOnlineStatus(int onlineStatus, int fromType) {
        mTitleLayout.setOnlineStatus(onlineStatus, fromType);
    }

    public GiftHitView getGiftView() {
        return giftHitView;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public LinearLayout getNextChat() {
        return layout_next;
    }

    public void showItemPopMenu(final int index, final MessageInfo messageInfo, final View view) {
        initPopActions(messageInfo);
        // With no actions, no menu is shown.
        if (mPopActions.size() == 0) {
            return;
        }
        final PopupList popupList = new PopupList(getContext());
        List<String> titles = new ArrayList<>();
        // Titles keep the order of mPopActions, so the clicked position indexes that list
        // directly.
        for (PopMenuAction menu : mPopActions) {
            titles.add(menu.getActionName());
        }
        popupList.show(view, titles, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                PopMenuAction action = mPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, messageInfo);
                }
            }
        });
        // The menu closes on its own after 10 seconds if it is still open.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupList != null) {
                    popupList.hidePopupListWindow();
                }
            }
        }, 10000);
    }

    private void initPopActions(final MessageInfo msg) {
        if (msg == null) {
            return;
        }
        List<PopMenuAction> actionList = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName("复制");
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // Only text messages are copied, taking the text of the message's text element.
                if (cmb != null && msg != null && msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
                    cmb.setPrimaryClip(ClipData.newPlainText("message", msg.getTimMessage().getTextElem().getText()));
                }
            }
        });
        actionList.add(action);
        // Clearing first keeps repeated long presses from piling up entries; the copy action
        // always comes first.
        mPopActions.clear();
        mPopActions.addAll(actionList);
        mPopActions.addAll(mMorePopActions);
    }

    public void exitChat() {
        // AudioPlayer is a shared singleton, so leaving stops any recording and playback it is
        // running, including one started from AudioButton.
        AudioPlayer.getInstance().stopRecord();
        AudioPlayer.getInstance().stopPlay();
        giftHitView.exitGift();
    }
}
