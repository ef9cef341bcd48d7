/*
 * Binds MyCoinDetailActivity's back button, transaction list, refresh layout and status bar
 * placeholder from a root view. Back-button clicks go to onViewClicked through a debouncing
 * listener. Each lookup is required and typed, so a missing or mistyped view fails at bind time.
 * unbind nulls those fields and removes the listener, and a second call throws.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCoinDetailActivity_ViewBinding implements Unbinder {
  private MyCoinDetailActivity target;

  private View view2131361932;

  @UiThread
  public MyCoinDetailActivity_ViewBinding(MyCoinDetailActivity target) {
    // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinDetailActivity_ViewBinding(final MyCoinDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131361932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // No cast here, because the activity holds this placeholder as a plain View.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call fail the check above.
    this.target = null;

    target.backIv = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.view_statusbar = null;

    view2131361932.setOnClickListener(null);
    view2131361932 = null;
  }
}
