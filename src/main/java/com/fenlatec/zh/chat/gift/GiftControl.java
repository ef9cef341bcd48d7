package com.fenlatec.zh.chat.gift;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows gift banners ("甜甜 送出 玫瑰 x3") in a LinearLayout, at most a set number at a time; the others
 * wait their turn. The same sender sending the same gift while its banner shows adds to that
 * banner. Each banner stays SHOW_MS, then leaves through the CustormAnim. In hide mode the layout
 * is hidden while it shows no banner.
 */
public class GiftControl {
    private static final long SHOW_MS = 3000;

    private final Activity mActivity;
    private LinearLayout mGiftLayout;
    private int mMaxCount = 1;
    private boolean mHideMode;
    private CustormAnim mCustormAnim = new CustormAnim();
    private final List<Gift> mShowing = new ArrayList<>();
    private final LinkedList<Gift> mWaiting = new LinkedList<>();

    private static class Gift {
        String sender;
        String giftName;
        int num;
        TextView view;
        Runnable hide;

        boolean isSame(String sender, String giftName) {
            return this.sender.equals(sender) && this.giftName.equals(giftName);
        }
    }

    public GiftControl(Activity activity) {
        mActivity = activity;
    }

    public GiftControl setGiftLayout(LinearLayout giftLayout, int maxCount) {
        mGiftLayout = giftLayout;
        mMaxCount = Math.max(1, maxCount);
        updateVisibility();
        return this;
    }

    public GiftControl setHideMode(boolean hideMode) {
        mHideMode = hideMode;
        updateVisibility();
        return this;
    }

    public GiftControl setCustormAnim(CustormAnim custormAnim) {
        if (custormAnim != null) {
            mCustormAnim = custormAnim;
        }
        return this;
    }

    public void loadGift(String sender, String giftName, int num) {
        if (mGiftLayout == null || mActivity.isFinishing()) {
            return;
        }
        sender = sender == null ? "" : sender;
        giftName = giftName == null ? "" : giftName;
        for (Gift gift : mShowing) {
            if (gift.isSame(sender, giftName)) {
                gift.num += num;
                gift.view.setText(text(gift));
                mCustormAnim.comboAnim(gift.view);
                // The banner's time starts again.
                gift.view.removeCallbacks(gift.hide);
                gift.view.postDelayed(gift.hide, SHOW_MS);
                return;
            }
        }
        for (Gift gift : mWaiting) {
            if (gift.isSame(sender, giftName)) {
                gift.num += num;
                return;
            }
        }
        Gift gift = new Gift();
        gift.sender = sender;
        gift.giftName = giftName;
        gift.num = num;
        mWaiting.add(gift);
        showNext();
    }

    /**
     * Drops every banner, shown or waiting.
     */
    public void cleanAll() {
        mWaiting.clear();
        for (Gift gift : mShowing) {
            gift.view.removeCallbacks(gift.hide);
            gift.view.animate().cancel();
        }
        mShowing.clear();
        if (mGiftLayout != null) {
            mGiftLayout.removeAllViews();
        }
        updateVisibility();
    }

    private void showNext() {
        while (mShowing.size() < mMaxCount && !mWaiting.isEmpty()) {
            final Gift gift = mWaiting.poll();
            gift.view = new TextView(mActivity);
            gift.view.setTextColor(Color.WHITE);
            gift.view.setText(text(gift));
            gift.hide = new Runnable() {
                @Override
                public void run() {
                    mCustormAnim.endAnim(gift.view, new Runnable() {
                        @Override
                        public void run() {
                            if (mShowing.remove(gift)) {
                                mGiftLayout.removeView(gift.view);
                                updateVisibility();
                                showNext();
                            }
                        }
                    });
                }
            };
            mShowing.add(gift);
            mGiftLayout.addView(gift.view);
            updateVisibility();
            mCustormAnim.startAnim(gift.view);
            gift.view.postDelayed(gift.hide, SHOW_MS);
        }
    }

    private String text(Gift gift) {
        return gift.sender + " 送出 " + gift.giftName + " x" + gift.num;
    }

    private void updateVisibility() {
        if (mGiftLayout != null) {
            mGiftLayout.setVisibility(mHideMode && mShowing.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
