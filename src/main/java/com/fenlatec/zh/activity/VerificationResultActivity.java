/*
 * Shows the outcome of a face verification. The intent's isSuccess, imgUrl and identifyType extras
 * pick the success or failure layout, the status icon, the button text and which two avatar images
 * load. On success, the stored profile icon is shown beside imgUrl, and a five-second countdown on
 * the button closes the screen. On failure, the local comparison capture is shown beside imgUrl,
 * and the buttons hand a type code back to the caller through setResult. onDestroy undoes
 * whichever path ran: after success it cancels the countdown, and after failure it deletes the
 * capture.
 */
package com.fenlatec.zh.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.utils.face.ContrastSourceCase;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class VerificationResultActivity extends BaseActivity {

    @BindView(R.id.btn_success)
    Button btn_success;
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.layout_fail)
    LinearLayout layout_fail;
    @BindView(R.id.layout_success)
    LinearLayout layout_success;
    @BindView(R.id.iv_avater1)
    RoundedImageView iv_avater1;
    @BindView(R.id.iv_avater2)
    RoundedImageView iv_avater2;
    @BindView(R.id.iv_statues)
    ImageView iv_statues;
    @BindView(R.id.tv_ver)
    TextView tv_ver;
    @BindView(R.id.layout_cur_avater)
    LinearLayout layout_cur_avater;
    /**
     * Read once from the intent in initView. It also decides what the main button does and what
     * onDestroy cleans up.
     */
    private boolean success;
    private String imgUrl;
    /**
     * Defaults to 1 when the extra is absent. A value of 1 shows layout_cur_avater, and on failure
     * it also shows tv_ver and makes the button return a result; any other value hides them.
     */
    private int identifyType;

    @Override
    protected int onCreate() {
        return R.layout.activity_verification_result;
    }

    @Override
    protected void initView() {

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        // Sizes the placeholder view to the system status bar height, so the content sits below
        // the transparent bar set just above.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));

        success = getIntent().getBooleanExtra("isSuccess", false);
        imgUrl = getIntent().getStringExtra("imgUrl");
        identifyType = getIntent().getIntExtra("identifyType", 1);

        if (success) {
            layout_fail.setVisibility(View.GONE);
            layout_success.setVisibility(View.VISIBLE);
            tv_ver.setVisibility(View.GONE);
            // Starts the countdown at once. handler and runnable are field initialisers, so they
            // already exist before initView runs.
            handler.post(runnable);
            if (identifyType==1){
                layout_cur_avater.setVisibility(View.VISIBLE);
            }else {
                layout_cur_avater.setVisibility(View.GONE);
            }

            iv_statues.setImageResource(R.drawable.ver_success);

            // Placeholder and fallback drawables follow getSex: 0 uses the gril_default_avater set
            // and any other value uses the boy set. iv_avater1 loads the stored icon path appended
            // to the media host.
            if (UserManager.get().getSex() == 0) {
                Glide.with(this)
                        .load("http://media-host.example" + UserManager.get().getIcon())
                        .placeholder(R.drawable.gril_default_avater)
                        .fallback(R.drawable.gril_default_avater)
                        .into(iv_avater1);
                // imgUrl bypasses Glide's memory and disk caches, so a new image at the same URL
                // or path is not replaced by an older cached bitmap.
                Glide.with(this)
                        .load(imgUrl)
                        .placeholder(R.drawable.gril_default_avater)
                        .fallback(R.drawable.gril_default_avater)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_avater2);
            } else {
                Glide.with(this)
                        .load("http://media-host.example" + UserManager.get().getIcon())
                        .placeholder(R.drawable.boy_default_avater)
                        .fallback(R.drawable.boy_default_avater)
                        .into(iv_avater1);
                Glide.with(this)
                        .load(imgUrl)
                        .placeholder(R.drawable.boy_default_avater)
                        .fallback(R.drawable.boy_default_avater)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_avater2);
            }

        } else {
            layout_fail.setVisibility(View.VISIBLE);
            layout_success.setVisibility(View.GONE);
            if (identifyType == 1) {
                tv_ver.setVisibility(View.VISIBLE);
                // With identifyType 1 the main button gets a label of its own and, when tapped,
                // returns type 1 to the caller.
                btn_success.setText("编辑头像");
                layout_cur_avater.setVisibility(View.VISIBLE);
            } else {
                tv_ver.setVisibility(View.GONE);
                btn_success.setText("重新认证");
                layout_cur_avater.setVisibility(View.GONE);
            }

            iv_statues.setImageResource(R.drawable.ver_fail_icon);

            // This is the same path that deleteFile builds. Both must stay in step, or the image
            // shown here is not the one removed.
            String filePath = ContrastSourceCase.ContrastSourcePath + "/" + UserManager.get().getId() + "-ContrastSource.jpg";

            // In this branch getSex 1 picks the boy drawables and every other value picks the girl
            // set; the success branch tests for 0 instead.
            if (UserManager.get().getSex()==1){
                Glide.with(this)
                        .load(filePath)
                        .placeholder(R.drawable.boy_default_avater)
                        .fallback(R.drawable.boy_default_avater)
                        .into(iv_avater1);
                Glide.with(this)
                        .load(imgUrl)
                        .placeholder(R.drawable.boy_default_avater)
                        .fallback(R.drawable.boy_default_avater)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_avater2);
            }else {
                Glide.with(this)
                        .load(filePath)
                        .placeholder(R.drawable.gril_default_avater)
                        .fallback(R.drawable.gril_default_avater)
                        .into(iv_avater1);
                Glide.with(this)
                        .load(imgUrl)
                        .placeholder(R.drawable.gril_default_avater)
                        .fallback(R.drawable.gril_default_avater)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_avater2);
            }

            // The local capture is removed in onDestroy, once the load into iv_avater1 no longer
            // needs it.

        }

        // On success the button only closes the screen. On failure with identifyType 1 it returns
        // RESULT_OK with type 1, and other types close without setting a result.
        findViewById(R.id.btn_success).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (success) {
                    finish();
                } else {
                    if (identifyType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("type", 1);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        finish();
                    }
                }

            }
        });

        // tv_ver is visible only after a failure with identifyType 1. It returns type 2, so the
        // caller can tell it apart from the main button's type 1.
        findViewById(R.id.tv_ver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }


    /**
     * Removes the capture that the failure branch showed in iv_avater1. A missing file is skipped.
     */
    private void deleteFile() {
        String filePath = ContrastSourceCase.ContrastSourcePath + "/" + UserManager.get().getId() + "-ContrastSource.jpg";
        // Remove the local face comparison image
        File mFile = new File(filePath);
        if (mFile.exists()) {
            mFile.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the success path posted the countdown and only the failure path showed the capture,
        // so each branch cleans up its own.
        if (success)
            handler.removeCallbacks(runnable);
        else
            deleteFile();
    }

    /**
     * Seconds shown in the countdown. It drops by one on each run of runnable.
     */
    private int time = 5;
    private Handler handler = new Handler();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With time at 5, the button reads 5, 4, 3, 2 and 1 on runs one second apart. The
            // sixth run sees 0 and finishes, about five seconds after the first post.
            if (time <= 0) {
                finish();
            } else {
                btn_success.setText(time + "秒后返回");
                --time;
                handler.postDelayed(this, 1000);
            }
        }
    };
}
