/*
 * A banner that shows one gift broadcast at a time, driven by the HeadLinesManager singleton
 * through onStart, onTick and onNext. onStart builds a styled line naming the sender, the
 * receiver, the gift and the count, shows the remaining seconds, marks the item as played and
 * shows the view. onNext hides it. setVisibility is overridden to play slide-in and slide-out
 * animations; inside MainActivity these only play on page 0 while MainActivity or ChatActivity is
 * the top activity. A tap opens a web page, and onStop must be called to unregister from the
 * manager.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MainActivity;
import com.fenlatec.zh.activity.NoTitleWebActivity;
import com.fenlatec.zh.bean.home.HeadlinesInfo;
import com.fenlatec.zh.chat.ChatActivity;
import com.fenlatec.zh.helper.HeadLinesManager;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.CenterSpaceImageSpan;

public class HeadLines1View extends FrameLayout implements HeadLinesManager.OnHeadGiftListener {
    private static final int ScrollStart = 0;
    private Context mContext;
    private TextView tv_clock;
    private Animation inAnimation, outAnimation;
    private TextView tv_content;
    /**
     * Set by onStart. onTick only fills it when it is still null, so after the first item, ticks
     * update just the clock.
     */
    private HeadlinesInfo curHeadInfo;
    private ImageView git_bg;

    public HeadLines1View(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }
    public HeadLines1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public HeadLines1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_headlines1, this);
        // Wrap-content params are set so that adding the view without params keeps this size.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_clock = view.findViewById(R.id.tv_clock1);
        tv_content = view.findViewById(R.id.tv_content1);
        git_bg = view.findViewById(R.id.git_bg);
        // Plays the animated GIF drawable as the banner background through Glide.
        Glide.with(getContext()).asGif().load(R.drawable.anim_home_bg).into(git_bg);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Adds 10 px plus a 1.1 multiplier to line spacing so the two-tone text has room between
        // lines.
        tv_content.setLineSpacing(10, 1.1f);
        // Debouncing drops rapid repeated taps, so the web page opens once per burst.
        ClickUtils.applySingleDebouncing(this, v -> {
            NoTitleWebActivity.onLauncher(getContext(), "https://center.appsite.example/page/upTv/upTv.html");
        });
        // Paired with onStop, which removes this view from the manager's gift listeners.
        HeadLinesManager.get().addGiftListener(this);
    }

    public void onStop() {
        HeadLinesManager.get().removeGiftListener(this);
    }

    /**
     * setAnimation attaches the animation to this view instead of starting it at once; it plays on
     * the next draw. The listener callbacks are empty.
     */
    private void startInAnimation() {
        inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_in);
        setAnimation(inAnimation);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same as the in animation but slides out; its listener only logs.
     */
    private void startOutAnimation() {
        outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_out);
        setAnimation(outAnimation);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Log.d("HeadLines1View", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

                Log.d("HeadLines1View", "onAnimationRepeat");
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Returns early on an unchanged value, so calling it again does not restart an animation.
        if (getVisibility() == visibility) return;
        // Inside MainActivity, the in animation plays only on page 0 while MainActivity or
        // ChatActivity is the top activity. In any other host it always plays. Otherwise the view
        // just appears.
        if (visibility == View.VISIBLE) {
            if (getContext() instanceof MainActivity) {
                if (((MainActivity) getContext()).getCurrentPage() == 0) {
                    if (ActivityUtil.lastActivity() instanceof MainActivity || ActivityUtil.lastActivity() instanceof ChatActivity)
                        startInAnimation();
                }
            } else {
                startInAnimation();
            }
        } else if (visibility == View.GONE) {
            if (getContext() instanceof MainActivity) {
                if (((MainActivity) getContext()).getCurrentPage() == 0) {
                    if (ActivityUtil.lastActivity() instanceof MainActivity || ActivityUtil.lastActivity() instanceof ChatActivity)
                        startOutAnimation();
                }
            } else {
                startOutAnimation();
            }
        }
        // Reached for every changed value, whether or not an animation was attached.
        super.setVisibility(visibility);
    }

    /**
     * Builds one line from separately styled pieces: sender in bold blue, a fixed verb in white,
     * receiver in bold yellow, gift name in bold purple, the count with a unit in white, an icon
     * run, a smaller 11 dp white closing phrase and a final icon run.
     */
    private SpannableStringBuilder getContentLeave2(HeadlinesInfo headlinesInfo) {
        // An empty name falls back to the fixed label plus the user id. A name over six characters
        // keeps its first five plus "... ", so "ABCDEFGH" becomes "ABCDE... ", while a
        // six-character name stays whole.
        String fromName = TextUtils.isEmpty(headlinesInfo.getFromName()) ? "聊友:" + headlinesInfo.getFromId() : headlinesInfo.getFromName().length() > 6 ? headlinesInfo.getFromName().substring(0, 5) + "... " : headlinesInfo.getFromName();
        SpannableString user = new SpannableString(fromName);
        user.setSpan(new ForegroundColorSpan(Color.parseColor("#0778FA")), 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user.setSpan(new StyleSpan(Typeface.BOLD), 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString to = new SpannableString("赠送了");
        to.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, to.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        to.setSpan(new StyleSpan(Typeface.BOLD), 0, to.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same fallback and truncation rule, applied to the receiver.
        String fromName2 = TextUtils.isEmpty(headlinesInfo.getToName()) ? "聊友:" + headlinesInfo.getToId() : headlinesInfo.getToName().length() > 6 ? headlinesInfo.getToName().substring(0, 5) + "... " : headlinesInfo.getToName();
        SpannableString from = new SpannableString(fromName2);
        from.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD462")), 0, from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        from.setSpan(new StyleSpan(Typeface.BOLD), 0, from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString num = new SpannableString(headlinesInfo.getGiftCount()+"个");
        num.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        num.setSpan(new StyleSpan(Typeface.BOLD), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString giftName = new SpannableString(headlinesInfo.getGiftName());
        giftName.setSpan(new ForegroundColorSpan(Color.parseColor("#B571FC")), 0, giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        giftName.setSpan(new StyleSpan(Typeface.BOLD), 0, giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString demo = new SpannableString("一起祝福他们吧");
        demo.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, demo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        demo.setSpan(new StyleSpan(Typeface.NORMAL), 0, demo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        demo.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(11)), 0, demo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The escaped text is six UTF-16 chars (three surrogate pairs). One CenterSpaceImageSpan
        // with the zhuhe_icon drawable spans all of it.
        SpannableString sp1 = new SpannableString("\uD83C\uDF89\uD83C\uDF89\uD83C\uDF89");
        Drawable drawable1 = getResources().getDrawable(R.drawable.zhuhe_icon);
        // A drawable inside a span needs bounds to get a size, so its intrinsic size is used.
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        CenterSpaceImageSpan sitw1 = new CenterSpaceImageSpan(drawable1, 10, 10);
        sp1.setSpan(sitw1, 0, sp1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString sp3 = new SpannableString("\uD83C\uDF89\uD83C\uDF89\uD83C\uDF89");
        Drawable drawable3 = getResources().getDrawable(R.drawable.zhuhe_icon);
        drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
        CenterSpaceImageSpan sitw3 = new CenterSpaceImageSpan(drawable3, 10, 10);
        sp3.setSpan(sitw3, 0, sp3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the trailing icon run also gets a 13 dp size span; the middle run keeps the view's
        // text size.
        sp3.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(13)), 0, sp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The append order sets the reading order: sender, verb, receiver, gift, count, icon,
        // phrase, icon.
        SpannableStringBuilder builder = new SpannableStringBuilder(user);
        builder.append(to);
        builder.append(from);
        builder.append(giftName);
        builder.append(num);
        builder.append(sp1);
        builder.append(demo);
        builder.append(sp3);
        return builder;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("HeadLines1View", "onAttachedToWindow");
    }

    @Override
    public void onStart(HeadlinesInfo headlinesInfo, long time) {
        curHeadInfo = headlinesInfo;
        tv_content.setText(getContentLeave2(headlinesInfo));
        // Integer division drops the fraction, so 9500 ms shows as "9s".
        tv_clock.setText(time / 1000 + "s");
        // The item is marked as played before the view is shown.
        HeadLinesManager.get().addPlayedList(headlinesInfo);
        setVisibility(VISIBLE);
    }

    @Override
    public void onTick(HeadlinesInfo headlinesInfo, long time) {
        // Fills in content only when no item has been shown yet; otherwise the tick's item is
        // ignored apart from its time.
        if (curHeadInfo == null) {
            tv_content.setText(getContentLeave2(headlinesInfo));
            curHeadInfo = headlinesInfo;
        }
        tv_clock.setText(time / 1000 + "s");

    }

    @Override
    public void onNext() {
        // Hiding goes through the overridden setVisibility, so the out animation follows the same
        // page and activity rules.
        setVisibility(GONE);
    }

}
