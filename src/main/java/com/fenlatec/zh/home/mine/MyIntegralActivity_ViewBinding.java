/*
 * Connects MyIntegralActivity's annotated fields and click handler to views, following
 * ButterKnife's Unbinder pattern. The constructor looks up each required view, checks its type and
 * assigns it to the activity. It routes six clickable views to onViewClick through debouncing
 * listeners. It keeps those six views in its own fields so unbind can detach them later. unbind
 * clears every field on the activity and every listener, and may be called only once.
 */
package com.fenlatec.zh.home.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenlatec.zh.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the binding as already
   * cleared.
   */
  private MyIntegralActivity target;

  /**
   * The six view fields below keep the clickable views so unbind can remove their listeners after
   * the activity's own fields have been nulled.
   */
  private View viewdfb;

  private View view5b6;

  private View view0c7;

  private View view965;

  private View view264;

  private View view46b;

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent. A
    // layout missing the view fails here at bind time rather than later.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_statusbar, "field 'mStatusBarView'");
    target.rv_intergral = Utils.findRequiredViewAsType(source, R.id.rv_intergral, "field 'rv_intergral'", RecyclerView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_Integral_exchange, "field 'tv_Integral_exchange' and method 'onViewClick'");
    // castView checks that the found view is a TextView and reports the field name if not.
    target.tv_Integral_exchange = Utils.castView(view, R.id.tv_Integral_exchange, "field 'tv_Integral_exchange'", TextView.class);
    viewdfb = view;
    // ButterKnife's debouncing listener drops a click that arrives before its posted reset has run
    // on the main thread. A double tap therefore starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv_integral, "field 'back_iv_integral' and method 'onViewClick'");
    target.back_iv_integral = Utils.castView(view, R.id.back_iv_integral, "field 'back_iv_integral'", ImageView.class);
    view5b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explanation_iv, "field 'explanation_iv' and method 'onViewClick'");
    target.explanation_iv = Utils.castView(view, R.id.explanation_iv, "field 'explanation_iv'", ImageView.class);
    view0c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explanation_iv_2, "field 'explanation_iv_2' and method 'onViewClick'");
    target.explanation_iv_2 = Utils.castView(view, R.id.explanation_iv_2, "field 'explanation_iv_2'", ImageView.class);
    view965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explanation_iv_3, "field 'explanation_iv_3' and method 'onViewClick'");
    target.explanation_iv_3 = Utils.castView(view, R.id.explanation_iv_3, "field 'explanation_iv_3'", ImageView.class);
    view264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The date field is both a bound field and a click source, so it gets a stored view and a
    // listener like the others.
    view = Utils.findRequiredView(source, R.id.tv_integral_time, "field 'tv_integral_time' and method 'onViewClick'");
    target.tv_integral_time = Utils.castView(view, R.id.tv_integral_time, "field 'tv_integral_time'", TextView.class);
    view46b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarView = null;
    target.rv_intergral = null;
    target.tablayout = null;
    target.viewpager = null;
    target.tv_Integral_exchange = null;
    target.back_iv_integral = null;
    target.explanation_iv = null;
    target.explanation_iv_2 = null;
    target.explanation_iv_3 = null;
    target.tv_integral_time = null;

    // Detaching listeners stops them from keeping a reference to the activity through the captured
    // target.
    viewdfb.setOnClickListener(null);
    viewdfb = null;
    view5b6.setOnClickListener(null);
    view5b6 = null;
    view0c7.setOnClickListener(null);
    view0c7 = null;
    view965.setOnClickListener(null);
    view965 = null;
    view264.setOnClickListener(null);
    view264 = null;
    view46b.setOnClickListener(null);
    view46b = null;
  }
}
