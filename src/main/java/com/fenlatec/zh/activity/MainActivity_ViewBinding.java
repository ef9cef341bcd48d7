/*
 * Wires MainActivity's pager, tab layout and speed-dating button to the inflated layout, and
 * undoes that wiring when asked. The two-argument constructor looks up each required view under a
 * root view and stores it on the activity. It also gives the button a debouncing click listener
 * that forwards to onViewClick. unbind may run only once; it clears the activity fields and
 * detaches the listener.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.fenlatec.zh.view.tab.TabPagerLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131362023;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.tabpager, "field 'tabPagerLayout'", TabPagerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_speed_dating, "field 'btn_speed_dating' and method 'onViewClick'");
    target.btn_speed_dating = Utils.castView(view, R.id.btn_speed_dating, "field 'btn_speed_dating'", RadioButton.class);
    // Kept here so unbind can still detach the listener after the activity's field has been
    // cleared.
    view2131362023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentVp = null;
    target.tabPagerLayout = null;
    target.btn_speed_dating = null;

    view2131362023.setOnClickListener(null);
    view2131362023 = null;
  }
}
