/*
 * Shows a gift combo overlay for an incoming custom message and runs a 10-second countdown ring
 * for it. initGift parses the message's JSON payload for a gift code and count, shows the gift
 * image and an "x" count, and starts a Handler loop that ticks every 100 ms. Taps ask the listener
 * for the next count, up to maxCount taps per gift, and upDateGift restarts the countdown with a
 * new count and a scale animation. When the countdown runs out, exitGift is called, or a new gift
 * replaces this one, onSendGiftEnd reports the message and its final count. messageInfo is then
 * cleared by the countdown and by exitGift so the gift is reported once.
 */
package com.fenlatec.zh.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.utils.GiftAnimationUtil;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class GiftHitView extends FrameLayout {
    private CircleSeekBar cicle_progressBar;
    private StrokeTextView animation_num;
    private ImageView iv_gift;
    /**
     * Remaining countdown in milliseconds. It starts at 10000, drops by 100 on each tick and is
     * also the progress value on the ring.
     */
    private long time = 1000 * 10;
    /**
     * Count shown after the "x" and reported in onSendGiftEnd. Taps do not change it; only
     * initGift and upDateGift do.
     */
    private int GiftCount;
    /**
     * Taps since the last initGift, checked against maxCount in the click listener.
     */
    private int curCount;
    private Handler mHandler;
    private OnGiftHitClick giftHitClick;
    private MessageInfo messageInfo;
    private int maxCount;

    /**
     * Each run either ends the countdown or subtracts 100 ms and posts itself again. Starting from
     * 10000, a hundred runs bring time to 0, and the 101st run ends it, so a gift lasts about 10.1
     * s.
     */
    private Runnable countDownRunner = new Runnable() {
        @Override
        public void run() {
            if (time < 100) {
                mHandler.removeCallbacks(countDownRunner);
                if (giftHitClick != null) giftHitClick.onSendGiftEnd(messageInfo, GiftCount);
                // Cleared so that a later initGift or exitGift does not report this gift a second
                // time.
                messageInfo = null;
                setVisibility(GONE);
            } else {
                time -= 100;
                cicle_progressBar.setProgress(time);
                mHandler.postDelayed(countDownRunner, 100);
            }
        }
    };

    public GiftHitView(Context context) {
        super(context);
        initView();
    }

    public GiftHitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftHitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_gift_hit, this);
        animation_num = findViewById(R.id.animation_num);
        cicle_progressBar = findViewById(R.id.cicle_progressBar);
        iv_gift = findViewById(R.id.iv_gift);
        // The no-argument Handler binds to the looper of the thread that builds the view, so the
        // countdown runs on that thread.
        mHandler = new Handler();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftHitClick != null) {
                    // The counter is bumped before the check. With maxCount 3, taps one to three
                    // notify the listener and every later tap returns. Taps are not counted while
                    // no listener is set.
                    curCount++;
                    if(curCount>maxCount)
                        return;
                    giftHitClick.onNotifachanger(messageInfo,GiftCount + 1);
                }
            }
        });
    }

    public void setGiftHitClick(OnGiftHitClick giftHitClick) {
        this.giftHitClick = giftHitClick;
    }

    public void initGift(MessageInfo messageInfo,int maxCount) {
        // A gift that is still showing is reported as ended before the new one replaces it.
        if (this.messageInfo != null) if (giftHitClick != null)
            giftHitClick.onSendGiftEnd(this.messageInfo, GiftCount);
        // drop a countdown still pending from the previous gift
        mHandler.removeCallbacks(countDownRunner);
        this.maxCount = maxCount;
        this.messageInfo = messageInfo;
        curCount = 0;
        V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
        // The custom element's bytes are turned into a String with the platform default charset,
        // then parsed by Gson.
        CustomMessage nowCustomMessage = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
        // Only type "9" shows the view and starts the countdown. For any other type, messageInfo,
        // maxCount and curCount are still updated, but nothing is shown.
        if ("9".equals(nowCustomMessage.getType())) {
            JSONObject json = JSONObject.parseObject(nowCustomMessage.getContent());
            String code = json.getString("giftCode");
            GiftCount = json.getInteger("giftValue");
            animation_num.setText("x" + GiftCount);
            GlideEngine.loadCornerImage(iv_gift, "https://img.appsite.example/app/gift/" + code + ".png", null, 0);
            time = 1000 * 10;
            cicle_progressBar.setProgress(time);
            this.setVisibility(VISIBLE);
            mHandler.postDelayed(countDownRunner, 100);
        }
    }

    public void upDateGift(int giftCount) {
        // A new count gives the full 10 s again. removeCallbacks before postDelayed keeps a single
        // tick chain running.
        time = 1000 * 10;
        cicle_progressBar.setProgress(time);
        mHandler.removeCallbacks(countDownRunner);
        mHandler.postDelayed(countDownRunner, 100);
        GiftCount = giftCount;
        animation_num.setText("x" + GiftCount);
        comboAnimation();

    }

    public void comboAnimation() {
        ObjectAnimator animator = GiftAnimationUtil.scaleGiftNum(animation_num);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Stops the countdown and reports the current gift, then clears messageInfo, so a later
     * initGift does not report it again.
     */
    public void exitGift() {
        mHandler.removeCallbacks(countDownRunner);
        if (messageInfo != null) if (giftHitClick != null)
            giftHitClick.onSendGiftEnd(this.messageInfo, GiftCount);
        messageInfo = null;
    }

    /**
     * onNotifachanger gets the current message and the count one above the one shown.
     * onSendGiftEnd gets the message and the count reached when the gift ends.
     */
    public interface OnGiftHitClick {
        void onNotifachanger(MessageInfo messageInfo, int next);

        void onSendGiftEnd(MessageInfo messageInfo, int GiftCount);
    }
}
