/*
 * Binds HelpCenterActivity's back button, WebView, title and status-bar views from a source view,
 * and routes back-button clicks through a DebouncingOnClickListener to onViewClicked. The back
 * button view is stored so unbind can remove that listener; unbind also nulls the four fields and
 * throws if it is called again.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * Back button view, kept only so unbind can detach its listener.
   */
  private View view2131361932;

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // Binds against the window decor view, so setContentView must have run first, as it does in
    // HelpCenterActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131361932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.mWebView = null;
    target.tvTitle = null;
    target.view_statusbar = null;

    view2131361932.setOnClickListener(null);
    view2131361932 = null;
  }
}
