/*
 * Butter Knife binding for MyVisitorActivity. The constructor looks up the back icon, tab layout
 * and pager by id under a root view, stores them in the activity's fields and sends debounced
 * back-icon clicks to onViewClicked. unbind nulls those fields and detaches the listener, and may
 * run only once.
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

public class MyVisitorActivity_ViewBinding implements Unbinder {
  private MyVisitorActivity target;

  private View backIvView;

  public MyVisitorActivity_ViewBinding(MyVisitorActivity target) {
    // With no root given, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyVisitorActivity_ViewBinding(final MyVisitorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyVisitorActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tabPagerLayout = null;
    target.mContentVp = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
