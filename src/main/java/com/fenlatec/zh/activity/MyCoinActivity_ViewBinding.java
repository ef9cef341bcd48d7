/*
 * Binds MyCoinActivity's back button, balance text, package grid and status bar placeholder from a
 * root view. Clicks on the back button and the detail link go to onViewClicked through debouncing
 * listeners. Every lookup is required, so a missing view, or one of the wrong type, fails while
 * binding. unbind clears the activity's fields, detaches both listeners and throws if it is called
 * a second time.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class MyCoinActivity_ViewBinding implements Unbinder {
  private MyCoinActivity target;

  private View view2131361932;

  private View view2131363318;

  @UiThread
  public MyCoinActivity_ViewBinding(MyCoinActivity target) {
    // Roots the lookup at the window's decor view, which covers the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinActivity_ViewBinding(final MyCoinActivity target, View source) {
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
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // The detail link has no field on the activity; only its view is kept here, so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    view2131363318 = view;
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
    MyCoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the IllegalStateException above.
    this.target = null;

    target.backIv = null;
    target.tvCoin = null;
    target.recyclerView = null;
    target.view_statusbar = null;

    view2131361932.setOnClickListener(null);
    view2131361932 = null;
    view2131363318.setOnClickListener(null);
    view2131363318 = null;
  }
}
