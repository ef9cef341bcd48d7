package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 聊天标题栏: back (with the unread count of other chats), the peer's name, online state and
 * intimacy, and the task and report buttons. The system chat ("administrator") shows only back
 * and name.
 */
public class TitleBarLayout extends LinearLayout {
    private ImageView iv_back;
    private TextView tv_unread;
    private TextView tv_title;
    private TextView tv_online;
    private TextView tv_sweet;
    private ImageView iv_task;
    private ImageView iv_report;

    public TitleBarLayout(Context context) {
        super(context);
        initView();
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The fields are found in the inflated layout, so they cannot be read before this call.
        inflate(getContext(), R.layout.layout_chat_title, this);
        iv_back = findViewById(R.id.iv_back);
        tv_unread = findViewById(R.id.tv_title_unread);
        tv_title = findViewById(R.id.tv_title);
        tv_online = findViewById(R.id.tv_online);
        tv_sweet = findViewById(R.id.tv_sweet);
        iv_task = findViewById(R.id.iv_task);
        iv_report = findViewById(R.id.iv_report);
        // Hidden until updateUnreadNumber, setOnlineStatus or updateSweet shows them.
        tv_unread.setVisibility(GONE);
        tv_online.setVisibility(GONE);
        tv_sweet.setVisibility(GONE);
    }

    /**
     * chatInfo must not be null. listener may be null; each button checks it at tap time.
     */
    public void initChatInfo(ChatInfo chatInfo, OnChatViewClickListener listener) {
        // The name falls back to the user id when the chat was opened without one.
        tv_title.setText(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        // Only the system chat hides the task and report buttons.
        boolean isSystem = "administrator".equals(chatInfo.getId());
        iv_task.setVisibility(isSystem ? GONE : VISIBLE);
        iv_report.setVisibility(isSystem ? GONE : VISIBLE);
        iv_back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackPressed();
            }
        });
        iv_task.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTaskClick();
            }
        });
        iv_report.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleRightClick();
            }
        });
    }

    /**
     * Shows the intimacy value, e.g. 12.5 as "12.5℃"; a negative value (not known yet) hides it.
     */
    public void updateSweet(double sweet) {
        if (sweet < 0) {
            tv_sweet.setVisibility(GONE);
            return;
        }
        tv_sweet.setVisibility(VISIBLE);
        // A double prints with its decimal part, so 12 shows as "12.0℃".
        tv_sweet.setText(sweet + "℃");
    }

    /**
     * Unread messages of the other chats beside the back button, "99+" above 99, hidden at 0.
     */
    public void updateUnreadNumber(int number) {
        // Zero and negative counts hide the badge.
        if (number <= 0) {
            tv_unread.setVisibility(GONE);
            return;
        }
        tv_unread.setVisibility(VISIBLE);
        // For example, 99 shows "99" and 100 shows "99+".
        tv_unread.setText(number > 99 ? "99+" : String.valueOf(number));
    }

    /**
     * isLatelyOnline and isOnline as the user info gives them (1 = yes): online wins over
     * recently online; with neither the state is hidden.
     */
    public void setOnlineStatus(int isLatelyOnline, int isOnline) {
        // isOnline is checked first, so both flags set show "在线".
        if (isOnline == 1) {
            tv_online.setVisibility(VISIBLE);
            tv_online.setText("在线");
        } else if (isLatelyOnline == 1) {
            tv_online.setVisibility(VISIBLE);
            tv_online.setText("刚刚在线");
        } else {
            tv_online.setVisibility(View.GONE);
        }
    }
}
