package com.fenlatec.zh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.utils.ActivityUtil;

/**
 * Full-screen web page without a title bar, for the app's event, ranking, guide and statement
 * pages. The page is given as the "url" extra; back goes back in the page history first.
 */
public class NoTitleWebActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";

    private WebView mWebView;

    public static void onLauncher(Context context, String url) {
        Intent intent = new Intent(context, NoTitleWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Views and the application context are not activities, so the page needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_no_title_web;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.webView);
        // Links open inside this screen rather than in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets page scripts open windows without a user tap.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages loaded from file URLs can read neither other files nor other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            // Nothing to show.
            ActivityUtil.getInstance().finishActivity(this);
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // mWebView is null once onDestroy has run.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading stops before destroy. The field is then cleared so onBackPressed never uses
            // a destroyed view.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
