/*
 * Binds MyIntegralDetailActivity's back button, list, refresh layout and status bar placeholder
 * from a root view. Clicks on the back button and the points tip button go to onViewClicked
 * through debouncing listeners. Required lookups make a missing or wrongly typed view fail during
 * binding. unbind clears the fields, removes both listeners and throws if the bindings were
 * already cleared.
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

public class MyIntegralDetailActivity_ViewBinding implements Unbinder {
  private MyIntegralDetailActivity target;

  private View view2131361932;

  private View view2131361934;

  @UiThread
  public MyIntegralDetailActivity_ViewBinding(MyIntegralDetailActivity target) {
    // Roots the search at the window's decor view, so views anywhere in the activity are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralDetailActivity_ViewBinding(final MyIntegralDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131361932 = view;
    // The debouncing listener drops repeat clicks that land before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // The points tip button has no field; keeping its view here is what lets unbind detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.back_points, "method 'onViewClicked'");
    view2131361934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.view_statusbar = null;

    view2131361932.setOnClickListener(null);
    view2131361932 = null;
    view2131361934.setOnClickListener(null);
    view2131361934 = null;
  }
}
