/*
 * Binds MyIntegralActivity's back button and two value labels into its fields and sends clicks on
 * back, withdraw and details to onViewClicked through debouncing listeners; unbind clears the
 * fields and listeners and may run only once.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {

  private MyIntegralActivity target;

  private View backIvView;

  /**
   * tv_tixian_action and tv_detail have no field on the activity, so these references exist only
   * so unbind can remove their listeners.
   */
  private View tvTixianActionView;

  private View tvDetailView;

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTixianValue = Utils.findRequiredViewAsType(source, R.id.tv_tixian_value, "field 'tvTixianValue'", TextView.class);
    target.tvJifenValue = Utils.findRequiredViewAsType(source, R.id.tv_jifen_value, "field 'tvJifenValue'", TextView.class);
    // The error description names only the method because no field is bound for this id.
    view = Utils.findRequiredView(source, R.id.tv_tixian_action, "method 'onViewClicked'");
    tvTixianActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and onViewClicked tells the three buttons apart by its
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    // target is set to null just below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tvTixianValue = null;
    target.tvJifenValue = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    tvTixianActionView.setOnClickListener(null);
    tvTixianActionView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
