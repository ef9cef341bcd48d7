/*
 * Provides a vertical chat list that tells a single listener whenever scrolling leaves the idle
 * state or a finger lifts. A lift is caught both over child items and over empty space.
 */
package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChatListView extends RecyclerView {
    private OnEmptySpaceClickListener mEmptySpaceClickListener;

    public ChatListView(Context context) {
        super(context);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutFrozen(false);
        // A cache size of zero means rows scrolled off screen are not kept ready to show; they
        // return to the recycled pool and are bound again.
        setItemViewCacheSize(0);
        // Tells RecyclerView that adapter changes never alter the list's own size, so updates can
        // skip a full layout pass.
        setHasFixedSize(true);
        setFocusableInTouchMode(false);

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置为垂直布局
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
    }

    public void setEmptySpaceClickListener(OnEmptySpaceClickListener emptySpaceClickListener) {
        mEmptySpaceClickListener = emptySpaceClickListener;
    }

    //监听聊天界面滚动操作
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Fires on every change to dragging or settling, so one fling can call the listener more
        // than once.
        if (state != SCROLL_STATE_IDLE && mEmptySpaceClickListener != null) {
            mEmptySpaceClickListener.onClick();
        }
    }

    //监听聊天界面触摸抬起操作
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Catches lifts that would go to a child item; the listener runs before the event is
        // passed on.
        if (ev.getAction() == MotionEvent.ACTION_UP && mEmptySpaceClickListener != null) {
            mEmptySpaceClickListener.onClick();
        }
        return super.onInterceptTouchEvent(ev);
    }

    //监听空白区域触摸抬起操作（无子项接收按下事件时，抬起不会经过拦截方法）
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Catches lifts that reach the list itself, such as a lift over empty space where no child
        // took the press.
        if (e.getAction() == MotionEvent.ACTION_UP && mEmptySpaceClickListener != null) {
            mEmptySpaceClickListener.onClick();
        }
        return super.onTouchEvent(e);
    }

    public interface OnEmptySpaceClickListener {
        void onClick();
    }
}
