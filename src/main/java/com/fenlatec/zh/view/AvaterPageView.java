/*
 * Row of three stacked avatar frames that animates one step of a rotation: the first slides out
 * left, the second grows to the first one's size and takes its place, the third shrinks and moves
 * forward, and a new empty round avatar is appended and slides in. All eight animators run
 * together in one AnimatorSet for 3000 ms. The frames come from the inflated layout, and
 * startAnimation must be called after layout because it reads measured widths.
 */
package com.fenlatec.zh.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.flyco.roundview.RoundFrameLayout;
import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.logging.Handler;

public class AvaterPageView extends FrameLayout {
    private RoundFrameLayout layout_avater1, layout_avater2, layout_avater3;
    private LinearLayout layout_content;
    private Handler mHandler;

    public AvaterPageView(Context context) {
        this(context, null);
    }

    public AvaterPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvaterPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_avater_home, this);

        layout_avater1 = findViewById(R.id.layout_avater1);
        layout_avater2 = findViewById(R.id.layout_avater2);
        layout_avater3 = findViewById(R.id.layout_avater3);
        layout_content = findViewById(R.id.layout_content);

    }

    public void startAnimation() {
        // Size ratio between the first and second avatar. Example: widths 60 and 40 give 1.5, so
        // avatar 2 scales to 1.5 and moves left by 40 × 1.5 = 60, exactly the first avatar's
        // width, while avatar 3 scales to 1 − 1.5 + 1 = 0.5.
        float scale = (float) layout_avater1.getMeasuredWidth() / layout_avater2.getMeasuredWidth();

        AnimatorSet animatorSet = new AnimatorSet();

        // Each animation starts from the view's current translation, so a repeated call continues
        // from where the last run stopped rather than from zero.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(layout_avater1, "translationX", layout_avater1.getTranslationX(), -layout_avater1.getMeasuredWidth());

        ObjectAnimator animator2x = ObjectAnimator.ofFloat(layout_avater2, "scaleX", 1f, scale);
        ObjectAnimator animator2y = ObjectAnimator.ofFloat(layout_avater2, "scaleY", 1f, scale);
        ObjectAnimator animator2trans = ObjectAnimator.ofFloat(layout_avater2, "translationX", layout_avater2.getTranslationX(), -layout_avater2.getMeasuredWidth() * scale);
        // Z order keeps avatar 3 drawn above avatar 2 while they overlap during the move.
        layout_avater2.setTranslationZ(0);

        ObjectAnimator animator3x = ObjectAnimator.ofFloat(layout_avater3, "scaleX", 1f, 1f - scale + 1f);
        ObjectAnimator animator3y = ObjectAnimator.ofFloat(layout_avater3, "scaleY", 1f, 1f - scale + 1f);
        ObjectAnimator animator3trans = ObjectAnimator.ofFloat(layout_avater3, "translationX", layout_avater3.getTranslationX(), -layout_avater3.getMeasuredWidth());
        layout_avater3.setTranslationZ(1);

        // Every call appends another 26 dp round frame with a 2 dp white stroke and an oval image
        // to layout_content; the −5 dp left margin overlaps it with its neighbour.
        RoundFrameLayout avaterLayout = new RoundFrameLayout(getContext());
        avaterLayout.getDelegate().setCornerRadius(SizeUtils.dp2px(26));
        avaterLayout.getDelegate().setStrokeColor(Color.parseColor("#ffffff"));
        avaterLayout.getDelegate().setStrokeWidth(SizeUtils.dp2px(2));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(26), SizeUtils.dp2px(26));
        params.setMargins(SizeUtils.dp2px(-5), 0, 0, 0);
        RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setOval(true);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        avaterLayout.addView(imageView);
        avaterLayout.setLayoutParams(params);
        layout_content.addView(avaterLayout);

        avaterLayout.setVisibility(GONE);

        // The new view has not been measured yet, so its width is taken from its layout
        // params.
        ObjectAnimator avaterAnim = ObjectAnimator.ofFloat(avaterLayout, "translationX", avaterLayout.getTranslationX() + params.width, -params.width);


        avaterLayout.setVisibility(VISIBLE);

        // Chaining with to the first animator makes all of them start together and share the 3000
        // ms duration set below.
        animatorSet.play(animator1).with(animator2x).with(animator2y).with(animator2trans)
                .with(animator3x).with(animator3y).with(animator3trans).with(avaterAnim);

        animatorSet.setDuration(3000);
        animatorSet.start();


    }
}
