/*
 * Extends the X5 WebView with a thin horizontal progress bar, a fixed set of web settings, and an
 * optional listener for progress and page-finish events. Both constructors run initView, which
 * applies the X5 settings map, adds the bar as a child, configures the view, and installs both
 * clients last. WVChromeClient shows and updates the bar until progress reaches 100, and WVClient
 * hides it again when a page finishes, so the bar reappears on each new load.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.fenlatec.zh.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class ProgressWebview extends WebView {

    private ProgressBar progressbar;  //进度条
    /**
     * Bar height in pixels, used directly as the layout height.
     */
    private int progressHeight = 5;

    /**
     * Optional; while it is null, progress and finish events are not forwarded.
     */
    private onWebViewListener mListener;

    public interface onWebViewListener {
        void onProgressChange(WebView webView, int newProgress);

        void onPageFinish(WebView webView);
    }


    public ProgressWebview(Context context) {
        super(context);
        initView(context);
    }


    public ProgressWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        // X5 内核初始化设置
        HashMap<String, Object> map = new HashMap<>();
        // Passed to QbSdk.initTbsSettings each time one of these views is constructed.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Positions the bar at x 0, y 0 with full width and progressHeight pixels of height.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, progressHeight, 0, 0));

        Drawable drawable = context.getResources().getDrawable(R.drawable.webview_load_progressbar);
        progressbar.setProgressDrawable(drawable);

        // Added as a child of the web view, so it is drawn over the top edge of the page.
        addView(progressbar);

        //支持js
        getSettings().setJavaScriptEnabled(true);
        //将图片调整到适合WebView的大小
        getSettings().setUseWideViewPort(true);
        //允许js自动打开窗口
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以访问文件
        getSettings().setAllowFileAccess(true);
        //缩放至屏幕的大小
        getSettings().setLoadWithOverviewMode(true);
        //不支持缩放
        getSettings().setSupportZoom(false);
        //启用内置缩放控件
        getSettings().setBuiltInZoomControls(true);
        getSettings().setBlockNetworkImage(false);
        getSettings().getLoadsImagesAutomatically();
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches each page from the network instead of the cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccessFromFileURLs(false);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // The clients are set after all settings and the bar exist, because both callbacks use
        // progressbar.
        setWebChromeClient(new WVChromeClient());
        setWebViewClient(new WVClient());

    }

    public void setOnWebViewListener(onWebViewListener listener) {
        mListener = listener;
    }

    //webviewclient
    private class WVClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Any link is loaded in this same view; returning true tells the engine this code
            // handled the navigation.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load instead of continuing.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar on finish as well, in case a 100 progress event was not the last one
            // seen.
            progressbar.setVisibility(GONE);
            if (mListener != null) {
                mListener.onPageFinish(view);
            }
            super.onPageFinished(view, url);
        }
    }

    //WebChromeClient
    private class WVChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The ProgressBar's default maximum is 100, so newProgress maps directly: 40 fills 40
            // percent, and 100 hides the bar.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                // Shows the bar again when a new load starts after an earlier page hid it.
                if (progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            // The listener gets every value, including 100.
            if (mListener != null){
                mListener.onProgressChange(view,newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
