/*
 * Binds MyFocusActivity's back button, tab layout and pager into its fields and sends back-button
 * clicks to onViewClicked through a debouncing listener; unbind reverses this and is allowed only
 * once.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.fenlatec.zh.view.tab.TabPagerLayout;

public class MyFocusActivity_ViewBinding implements Unbinder {

  private MyFocusActivity target;

  /**
   * Only the back button has a listener, so it is the only view kept for unbind.
   */
  private View backIvView;

  public MyFocusActivity_ViewBinding(MyFocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFocusActivity_ViewBinding(final MyFocusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyFocusActivity target = this.target;
    // Throws on a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tabPagerLayout = null;
    target.mContentVp = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
