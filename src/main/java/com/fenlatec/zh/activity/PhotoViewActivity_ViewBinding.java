/*
 * Butter Knife binding for PhotoViewActivity. The constructor finds the pager, the praise icon and
 * count, the iv_dashan icon and the SVGA view by id under a root view and stores them in the
 * activity's fields. Clicks on iv_dashan and llPraiseView both go, debounced, to onViewClicked
 * with the clicked view. unbind clears the fields and both listeners, and throws if called twice.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.fenlatec.zh.photo.HackyViewPager;
import com.opensource.svgaplayer.SVGAImageView;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  private View ivDashanView;

  private View llPraiseView;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // The default root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dashan, "field 'ivDashan' and method 'onViewClicked'");
    target.ivDashan = Utils.castView(view, R.id.iv_dashan, "field 'ivDashan'", ImageView.class);
    ivDashanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.giftView = Utils.findRequiredViewAsType(source, R.id.mSVGAImageView, "field 'giftView'", SVGAImageView.class);
    // llPraiseView has no activity field; it is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.llPraiseView, "method 'onViewClicked'");
    llPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivPraise = null;
    target.tvPraise = null;
    target.ivDashan = null;
    target.giftView = null;

    ivDashanView.setOnClickListener(null);
    ivDashanView = null;
    llPraiseView.setOnClickListener(null);
    llPraiseView = null;
  }
}
