/*
 * Binds FeeSettingActivity's charm label, fee list and status bar placeholder to its fields, and
 * routes back icon clicks to onViewClicked under Butter Knife's Unbinder contract. unbind clears
 * those fields and the listener, and may run only once.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class FeeSettingActivity_ViewBinding implements Unbinder {
  private FeeSettingActivity target;

  private View backIvView;

  public FeeSettingActivity_ViewBinding(FeeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeSettingActivity_ViewBinding(final FeeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvIncrCharm = Utils.findRequiredViewAsType(source, R.id.tv_incr_charm, "field 'tvIncrCharm'", TextView.class);
    target.rvFee = Utils.findRequiredViewAsType(source, R.id.rv_fee, "field 'rvFee'", RecyclerView.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // The back icon has no field in the activity. It is looked up only to attach the click
    // handler, and it is still required.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeeSettingActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncrCharm = null;
    target.rvFee = null;
    target.view_statusbar = null;

    // Detaching the listener drops the view's reference to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
