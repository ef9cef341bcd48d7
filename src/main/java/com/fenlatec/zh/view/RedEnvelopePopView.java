/*
 * Shows a centered red-envelope popup whose contents depend on type. Type 1 shows the accost
 * reward from getAccostReplyCowry, and any other type shows getTaskCoin and adds that amount to
 * the user's gold in UserManager as soon as onCreate runs. Tapping the open image spins the
 * content in 3D and then swaps the closed envelope layout for the opened one. Closing dismisses
 * and then calls the optional callback. Both constructors cast the context to Activity.
 */
package com.fenlatec.zh.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.login.CommonResult;
import com.lxj.xpopup.core.CenterPopupView;

public class RedEnvelopePopView extends CenterPopupView {

    private Activity mContext;
    private CommonCallBack commonCallBack;


    private ImageView iv_open;

    private LinearLayout layout_red_envelope,layout_open;

    private CommonResult.SweetData sweetData;
    private ImageView iv_type;
    private TextView tv_type,tv_price,tv_desc_type;
    /**
     * Left at 0 by the three-argument constructor, so that form always takes the task branch.
     */
    private int type ;// 1 搭讪红包，其他 任务红包

    public RedEnvelopePopView(@NonNull Context context, CommonCallBack commonCallBack, CommonResult.SweetData sweetData,int type) {
        super(context);
        // Throws ClassCastException if the context is not an Activity; the animation below needs
        // the Activity.
        mContext = (Activity) context;
        this.commonCallBack=commonCallBack;
        this.sweetData = sweetData;
        this.type = type;
    }

    public RedEnvelopePopView(@NonNull Context context, CommonCallBack commonCallBack, CommonResult.SweetData sweetData) {
        super(context);
        mContext = (Activity) context;
        this.commonCallBack=commonCallBack;
        this.sweetData = sweetData;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        iv_type = findViewById(R.id.iv_type);
        tv_type = findViewById(R.id.tv_type);
        layout_red_envelope = findViewById(R.id.layout_red_envelope);
        layout_open = findViewById(R.id.layout_open);
        iv_open = findViewById(R.id.iv_open);
        tv_price = findViewById(R.id.tv_price);
        tv_desc_type = findViewById(R.id.tv_desc_type);
        if(type==1){
            tv_type.setText("搭讪红包");
            iv_type.setImageResource(R.drawable.iv_red_cwry);
            tv_desc_type.setText("积分");
            // Concatenating with "" turns the numeric reward into text.
            tv_price.setText(""+sweetData.getAccostReplyCowry());
        }else{
            tv_type.setText("任务红包");
            iv_type.setImageResource(R.drawable.iv_red_coin);
            tv_desc_type.setText("金币");
            tv_price.setText(""+sweetData.getTaskCoin());
            // Gold is credited during onCreate, before the user opens or closes the envelope.
            UserManager.get().setGold(UserManager.get().getGold()+sweetData.getTaskCoin());
        }

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                if(commonCallBack!=null){
                    dismiss();
                    // Runs only when a callback was supplied, after the popup is dismissed.
                    commonCallBack.onSuccess();

                }


            }
        });

        iv_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pivot at the content's center, for example (300, 400) for a 600 by 800 view.
                float centerX = contentView.getWidth()/2f;
                float centerY = contentView.getHeight()/2f;
                // Turns the content from 0 to 360 degrees about that pivot over 500 ms.
                Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(mContext,0,360,centerX,centerY,1f,true);
                rotate3dAnimation.setDuration(500);
                // fillAfter keeps the final transform once the animation ends.
                rotate3dAnimation.setFillAfter(true);
                rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
                rotate3dAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Removing the listener at start stops further taps from restarting the
                        // spin.
                        iv_open.setOnClickListener(null);
                        iv_open.setClickable(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The swap waits for the full turn, so the opened layout appears only
                        // after the spin.
                        layout_red_envelope.setVisibility(View.GONE);
                        layout_open.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                contentView.startAnimation(rotate3dAnimation);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_red_envelope;
    }
}
