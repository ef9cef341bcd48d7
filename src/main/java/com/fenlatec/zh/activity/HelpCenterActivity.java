/*
 * Shows a web page whose title and URL arrive as intent extras, inside a WebView placed under a
 * status-bar spacer. Unlike the screens built on BaseActivity, onCreate here sets the layout,
 * binds views with ButterKnife and adjusts the status bar itself. It then calls initView before
 * initData, so the WebView is configured before loadUrl runs, and onDestroy releases the binding.
 */
package com.fenlatec.zh.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlatec.zh.R;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.statusbar.ScreenUtils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;

public class HelpCenterActivity extends FragmentActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Binding handle from ButterKnife.bind, released in onDestroy.
     */
    Unbinder mUnbinder;
    @BindView(R.id.view_statusbar)
    View view_statusbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        mUnbinder = ButterKnife.bind(this);
        //沉浸
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true,true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected void initView() {
        // A plain WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        // Pages are always fetched without the cache, and JavaScript may run and open windows
        // without a user gesture.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以访问文件
        mWebView.getSettings().setAllowFileAccess(true);
        // File access is on, but scripts loaded from file URLs cannot read other files or other
        // origins.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    protected void initData() {
        String webTitle = getIntent().getStringExtra("title");
        String webUrl = getIntent().getStringExtra("url");
        // Concatenating with an empty string turns a missing title into the text null instead of
        // failing.
        tvTitle.setText("" + webTitle);
        Log.d("webUrl",webUrl);
        mWebView.loadUrl(webUrl);

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        ActivityUtil.getInstance().finishActivity(this);
    }
}
