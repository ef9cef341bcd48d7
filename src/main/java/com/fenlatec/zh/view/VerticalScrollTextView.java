/*
 * Shows gift headlines one at a time in a TextSwitcher, sliding each new line up and fading it in
 * while the old line slides up and out. getContentLeave1 turns each item into a styled line, and
 * setText shows it. The end of the in-animation starts a once-a-second countdown on mHandler. When
 * that countdown reaches zero, the handler advances position cyclically and shows the next item,
 * which starts the cycle again. infos, position, mCountdown and mScrollStates are shared by the
 * public feed methods, the handler and the attach callback.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.blankj.utilcode.util.SizeUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.home.HeadlinesInfo;
import com.fenlatec.zh.utils.CenterSpaceImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直上下滚动TextView
 */
public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Receives the countdown events. While it is null, the in-animation end does not start the
     * countdown, so no automatic switching happens.
     */
    private OnAnimationListener onAnimationListener;

    private List<HeadlinesInfo> infos = new ArrayList<>();
    /**
     * Index in infos of the item on screen. The handler wraps it to 0 after the last item.
     */
    private int position;
    private Context mContext;

    // 文本自动滚动
   public Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each FLAG_START_AUTO_SCROLL message stands for one second: it lowers mCountdown,
                // reports the new value and either reposts itself after 1000 ms or, at zero, shows
                // the next item. With the 3 s interval, one cycle reports 2, 1 and 0 and then
                // switches.
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        mCountdown--;
                        if (onAnimationListener != null) {
                            onAnimationListener.onTick(mCountdown);
                        }
                        // At zero no message is reposted. The countdown restarts only when the
                        // in-animation of the new text ends.
                        if(mCountdown == 0){
                            if (infos.size() > 0) {
                                // Example: with 4 items and position 3, position becomes 4 and is
                                // reset to 0, so the first item follows the last.
                                position++;
                                if (position >= infos.size()) {
                                    position = 0;
                                }
                                HeadlinesInfo info = infos.get(position);
                                VerticalScrollTextView.this.setText(getContentLeave1(info));
                            }
                        }else {
                            mHandler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, 1000);
                        }
                        break;

                    case FLAG_STOP_AUTO_SCROLL:
                        // Dropping the queued tick ends the one-second loop.
                        removeMessages(FLAG_START_AUTO_SCROLL);
                        mScrollStates = FLAG_START_AUTO_SCROLL;
                        break;
                    default:
                        break;
                }
            }
        };
    // 滚动时间间隔
    private long TimeInterval = 3 * 1000;
    /**
     * TimeInterval is declared above, so it already holds 3000 here and this starts at 3. It is
     * reset to the same value at each in-animation end and lowered by one per tick.
     */
    private int mCountdown = (int) (TimeInterval / 1000);
    // 开启自动滚动标记
    private static final int FLAG_START_AUTO_SCROLL = 1;
    // 停止自动滚动标记
    private static final int FLAG_STOP_AUTO_SCROLL = 2;
    // 滚动状态
    private int mScrollStates;

    /**
     * Only this constructor installs the animations and their listener, so only views inflated
     * from XML run the automatic countdown.
     */
    public VerticalScrollTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        this.setFactory(this);
        // 从下方向上移入的动画
        Animation inAnim = new TranslateAnimation(0.0f, 0.0f, 50.0f, 0.0f);
        // 向上移动出去的动画
        Animation outAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -50.0f);
        // 获取淡入效果
        Animation alphaInAnin = new AlphaAnimation(0, 1);
        // 获取淡出效果
        Animation alphaOutAnim = new AlphaAnimation(1, 0);

        // Passing true makes both children share the set's interpolator, and the 800 ms duration
        // set on the set applies to both the slide and the fade.
        AnimationSet inSet = new AnimationSet(true);
        inSet.addAnimation(inAnim);
        inSet.addAnimation(alphaInAnin);
        inSet.setDuration(800);

        AnimationSet outSet = new AnimationSet(true);
        outSet.addAnimation(outAnim);
        outSet.addAnimation(alphaOutAnim);
        outSet.setDuration(800);

        // TextSwitcher plays these on each setText: the new view enters with inSet while the old
        // view leaves with outSet.
        this.setInAnimation(inSet);
        this.setOutAnimation(outSet);

        inSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The count restarts at 3, is reported through inAnimation, and the first tick is
                // queued one second later. mScrollStates is set here, so start() becomes a no-op
                // only after the first item has finished animating in.
                if (onAnimationListener != null) {
                    mCountdown = (int) (TimeInterval / 1000);
                    onAnimationListener.inAnimation(mCountdown);
                    mHandler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, 1000);
                    mScrollStates = FLAG_START_AUTO_SCROLL;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Sets no animations, so the in-animation listener never runs and the text changes only
     * through start, setDate or addData.
     */
    public VerticalScrollTextView(Context context) {
        super(context);
        mContext = context;
        this.setFactory(this);
    }

    @Override
    public View makeView() {
        // The switcher calls this for each of its child views. Each one gets 13 sp text with line
        // height multiplied by 1.1 plus 10 px.
        TextView t = new TextView(mContext);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        t.setLineSpacing(10,1.1f);
        return t;
    }

    public void start() {
        // Ignored once the in-animation listener has marked mScrollStates as started.
        if(mScrollStates == FLAG_START_AUTO_SCROLL){
            return;
        }

        if (!infos.isEmpty()) {
            // Shows the item at position rather than the first item, so a later call resumes where
            // the feed stopped.
            HeadlinesInfo info = infos.get(position);
            this.setText(getContentLeave1(info));
        }
    }

    /**
     * Both branches append the list. Only when the loop is not yet marked as started does the
     * method also call start to show the current item.
     */
    public void setDate(List<HeadlinesInfo> list){
        if (mScrollStates == FLAG_START_AUTO_SCROLL) {
            infos.addAll(list);
        }else {
            infos.addAll(list);
            start();
        }
    }

    /**
     * The new item goes right after the one on screen, so it is shown next. Example: with position
     * 2 it is inserted at index 3, and the next zero tick moves position to 3.
     */
    public void addData(HeadlinesInfo info) {
        if (infos.isEmpty()) {
            infos.add(0, info);
        } else {
            infos.add(position + 1, info);
        }

        if (mScrollStates != FLAG_START_AUTO_SCROLL) {
            start();
        }

    }

    public void setOnAnimationListener(OnAnimationListener anListener) {
        onAnimationListener = anListener;
    }

    public interface OnAnimationListener {
        void inAnimation(int time);

        void outAnimation(int time);

        void onTick(int time);
    }

    private SpannableStringBuilder getContentLeave1(HeadlinesInfo info) {

        String str = "";
        // An empty name falls back to the 聊友: prefix plus the id. A name longer than 6 characters
        // keeps its first 5 and gets "... ", so "ABCDEFGH" becomes "ABCDE... ", while a name of
        // exactly 6 characters stays whole.
        if(TextUtils.isEmpty(info.getFromName())){
            str = "聊友:" + info.getFromId();
        }else {
            str = info.getFromName();
            if(info.getFromName().length() > 6){
                str = str.substring(0,5) + "... ";
            }
        }
        // Each segment is its own SpannableString with colour and weight spans over its full
        // length. SPAN_EXCLUSIVE_EXCLUSIVE keeps the styling from spreading to text inserted at
        // its edges.
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7575")), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ss2 = new SpannableString("赠送了");
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new StyleSpan(Typeface.BOLD), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String str2 = "";
        // The receiver name follows the same rules as the sender: id fallback when empty, and the
        // first 5 characters plus "... " when longer than 6.
        if(TextUtils.isEmpty(info.getToName())){
            str2 = "聊友:" + info.getToId();
        }else {
            str2 = info.getToName();

            if(info.getToName().length() > 6){
                str2 = str2.substring(0,5) + "... ";
            }
        }

        SpannableString sp = new SpannableString(str2);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#629EFF")), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ss3 = new SpannableString(info.getGiftCount() + "个");
        ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new StyleSpan(Typeface.BOLD), 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ss4 = new SpannableString(info.getGiftName());
        ss4.setSpan(new ForegroundColorSpan(Color.parseColor("#B571FC")), 0, ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss4.setSpan(new StyleSpan(Typeface.BOLD), 0, ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ss5 = new SpannableString("一起祝福他们吧");
        ss5.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, ss5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss5.setSpan(new StyleSpan(Typeface.NORMAL), 0, ss5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss5.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(11)), 0, ss5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The three characters are a placeholder that one CenterSpaceImageSpan covers from start
        // to end. The drawable's bounds are set to its intrinsic size because a drawable draws
        // into its bounds, which are empty until set.
        SpannableString ss6 = new SpannableString("🎉" + "🎉" + "🎉");
        Drawable drawable = getResources().getDrawable(R.drawable.zhuhe_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ss6.setSpan(new CenterSpaceImageSpan(drawable, 10, 10), 0, ss6.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString ss7 = new SpannableString("🎉" + "🎉" + "🎉");
        Drawable drawable2 = getResources().getDrawable(R.drawable.zhuhe_icon);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        ss7.setSpan(new CenterSpaceImageSpan(drawable2, 10, 10), 0, ss7.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The 13 dp size span is on this trailing placeholder only, while the closing text before
        // it uses 11 dp.
        ss7.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(13)), 0, ss7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The line reads: sender, 赠送了, receiver, count with 个, gift name, icon, closing text,
        // icon.
        SpannableStringBuilder span = new SpannableStringBuilder(ss);
        span.append(ss2);
        span.append(sp);
        span.append(ss3);
        span.append(ss4);
        span.append(ss6);
        span.append(ss5);
        span.append(ss7);
        return span;
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown left at 0 means a switch was made but its in-animation did not finish and
        // reset the count. The current item is shown again to restart the cycle, with a position
        // at or past the last index reset to 0 first.
        if(mCountdown == 0){
            if (!infos.isEmpty()) {
                if(position >= infos.size() - 1){
                    position = 0;
                }
                HeadlinesInfo info = infos.get(position);
                VerticalScrollTextView.this.setText(getContentLeave1(info));
            }
        }
    }
}
