/*
 * Sets up the app's shared libraries once in onCreate and keeps a static reference to itself, so
 * any code can reach the user values the screens share through instance().
 */
package com.fenlatec.zh.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.RetrofitUtils;
import com.fenlatec.zh.view.BottomBallPulseFooter;
import com.fenlatec.zh.view.MyRefreshLottieHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * The application: sets up the libraries the app uses and holds the values the screens share.
 */
public class LBApplication extends Application {
    /**
     * The app id handed to TUIKit.init in onCreate.
     */
    private static final int IM_SDK_APP_ID = 1400000000;
    /**
     * Set in onCreate, so instance() returns null before the application has been created.
     */
    private static LBApplication sInstance;

    /**
     * These public fields are plain mutable values that any screen may read or replace; nothing in
     * this class fills them.
     */
    public UserValueResult.UserValue userValue;
    public UserInfo userInfo;
    public double sweetValue;

    public static LBApplication instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup below, so instance() is already non-null while those
        // calls run.
        sInstance = this;
        Utils.init(this);
        // The OkHttpUtils client is built from the same builder RetrofitUtils supplies, so both
        // HTTP paths get the same client settings.
        OkHttpUtils.initClient(RetrofitUtils.getOkHttpClientBuilder().build());
        TUIKit.init(this, IM_SDK_APP_ID);
        // These are static defaults: every SmartRefreshLayout that sets no header or footer of its
        // own gets a MyRefreshLottieHeader and a BottomBallPulseFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MyRefreshLottieHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new BottomBallPulseFooter(context));
    }
}
