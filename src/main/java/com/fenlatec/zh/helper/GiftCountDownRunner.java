/*
 * Cycles through a queue of headline gifts on a Handler. Each gift is shown for a time chosen by
 * its total price, and registered listeners are told once when it starts, every second with the
 * remaining time, and when the runner moves on. run reposts itself on every path, so the loop
 * starts in the constructor and keeps polling once a second while the queue is empty or fully
 * consumed. addGift and addNext feed the queue, and addNext places a gift right after the one on
 * screen.
 */
package com.fenlatec.zh.helper;

import android.os.Handler;

import com.fenlatec.zh.bean.home.HeadlinesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物倒计时，根据礼物价格设置不同时间
 */
public class GiftCountDownRunner implements Runnable {

    /**
     * run executes on this handler's looper thread, so every listener callback fires on that
     * thread.
     */
    private Handler handler;
    private final long delayMillis = 1000;
    public final int GiftValueLeave1 = 299;
    public final int GiftValueLeave2 = 499;
    public final int GiftValueLeave3 = 999;
    private final long GiftLeave1 = 10 * 1000;
    private final long GiftLeave2 = 30 * 1000;
    private final long GiftLeave3 = 60 * 1000;

    private List<HeadLinesManager.OnHeadGiftListener> giftListeners = new ArrayList<>();
    private List<HeadlinesInfo> giftList = new ArrayList<>();
    /**
     * Index of the gift being shown; it only ever increases, so finished gifts stay in the list
     * and the waiting branch resumes as soon as more gifts are appended past it.
     */
    private int position;

    public GiftCountDownRunner(Handler handler) {
        this.handler = handler;
        handler.post(this);
    }

    /**
     * -1 means the current gift has not started yet, a positive value is the remaining
     * milliseconds, and 0 means the gift has finished and the next run advances.
     */
    private long mTimer = -1;

    @Override
    public void run() {
        if (giftList.isEmpty()) {
            //未获取到礼物，则继续延迟 run
            handler.postDelayed(this, delayMillis);
            return;
        }
        if (position >= giftList.size()) {
            //取的位置已超出容器长度，则继续延迟 run
            handler.postDelayed(this, delayMillis);
            return;
        }
        long time = getGiftLeave(giftList.get(position));
        if (mTimer < 0) {
            //刚开始倒计时，开始显示当前礼物
            mTimer = time;
            //开始
            onStart(giftList.get(position), mTimer);
            handler.postDelayed(this, delayMillis);
            return;
        }
        // Example: a 30000 ms gift gets onStart with 30000, then thirty onTick calls counting down
        // to 0, and on the following run the position moves on.
        if (mTimer > 0) {
            //减一次时间
            mTimer = mTimer - delayMillis;
            //每一秒更新倒计时
            onTick(giftList.get(position), mTimer);
            handler.postDelayed(this, delayMillis);
            return;
        }
        //位置 +1
        position++;
        mTimer = -1;
        onNext();
        // After a gift finishes, the next one starts after 600 ms instead of a full second.
        handler.postDelayed(this, delayMillis - 400);
    }


    /**
     * 根据内容设置不同的时间
     */
    private long getGiftLeave(HeadlinesInfo headlinesInfo) {
        // Total price is unit value times count. For example, 100 × 5 = 500 falls in the 499–998
        // band and gets 30 s; 999 or more gets 60 s, and anything below 499 gets 10 s.
        int giftValue = headlinesInfo.getGiftValue() * headlinesInfo.getGiftCount();
        if (giftValue >= GiftValueLeave3) {
            return GiftLeave3;
        }
        if (giftValue >= GiftValueLeave2 && giftValue < GiftValueLeave3) {
            return GiftLeave2;
        }
        return GiftLeave1;
    }

    /**
     * 添加礼物
     */
    public void addGift(List<HeadlinesInfo> target) {
        // Empty input is ignored; the given gifts are appended, in order, after any already
        // queued.
        if (target.isEmpty()) {
            return;
        }
        giftList.addAll(target);
    }

    /**
     * 插队显示
     */
    public void addNext(HeadlinesInfo Info) {
        if (Info == null) {
            return;
        }
        // When no gift is pending, the new one is appended; otherwise it goes directly after the
        // current gift, ahead of the rest of the queue.
        if (position >= giftList.size()) {
            giftList.add(Info);
        } else {
            giftList.add(position + 1, Info);
        }
    }

    /**
     * 礼物排序
     */
    private List<HeadlinesInfo> sort(List<HeadlinesInfo> target) {
        if (target.isEmpty()) {
            return target;
        }
        List<HeadlinesInfo> level1List = new ArrayList<>();
        List<HeadlinesInfo> level2List = new ArrayList<>();
        List<HeadlinesInfo> level3List = new ArrayList<>();
        for (HeadlinesInfo Info : target) {
            if (getGiftLeave(Info) == GiftValueLeave1) {
                level1List.add(Info);
                continue;
            }
            if (getGiftLeave(Info) == GiftValueLeave2) {
                level2List.add(Info);
                continue;
            }
            if (getGiftLeave(Info) == GiftValueLeave3) {
                level3List.add(Info);
            }
        }
        List<HeadlinesInfo> result = new ArrayList<>();
        result.addAll(level3List);
        result.addAll(level2List);
        result.addAll(level1List);
        return result;
    }

    public void addGiftListener(HeadLinesManager.OnHeadGiftListener giftListener) {
        // Duplicates are ignored, so each listener receives each event only once.
        if (giftListeners.contains(giftListener)) {
            return;
        }
        giftListeners.add(giftListener);
    }

    public void removeGiftListener(HeadLinesManager.OnHeadGiftListener giftListener) {
        if (!giftListeners.contains(giftListener)) {
            return;
        }
        giftListeners.remove(giftListener);
    }

    public void removeAllListener() {
        giftListeners.clear();
    }

    /**
     * Notifies listeners in registration order; this and the other two notifiers are called only
     * from run.
     */
    private void onStart(HeadlinesInfo Info, long time) {
        for (HeadLinesManager.OnHeadGiftListener giftListener : giftListeners) {
            giftListener.onStart(Info, time);
        }
    }

    private void onTick(HeadlinesInfo Info, long time) {
        for (HeadLinesManager.OnHeadGiftListener giftListener : giftListeners) {
            giftListener.onTick(Info, time);
        }
    }

    private void onNext() {
        for (HeadLinesManager.OnHeadGiftListener giftListener : giftListeners) {
            giftListener.onNext();
        }
    }

}
