/*
 * Wires the speed-dating screen's views and clicks into the activity. The six players, the status
 * bar view, tv_backgroupd_call and layout_speed become fields, and taps on tv_backgroupd_call,
 * back_iv and tv_right all go to onViewClick. The clickable views are kept in fields of their own,
 * so unbind can remove their listeners before dropping them.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.fenlatec.zh.view.MultiSampleVideo;

public class VideoSpeedActivity_ViewBinding implements Unbinder {
  private VideoSpeedActivity target;

  private View tvBackgroupdCallView;
  private View backIvView;
  private View tvRightView;

  public VideoSpeedActivity_ViewBinding(VideoSpeedActivity target) {
    // Uses the window's decor view as the root, so the IDs are searched across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSpeedActivity_ViewBinding(final VideoSpeedActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, then either cast to a field type or only stored.
    View view;
    target.video1 = Utils.findRequiredViewAsType(source, R.id.video1, "field 'video1'", MultiSampleVideo.class);
    target.video2 = Utils.findRequiredViewAsType(source, R.id.video2, "field 'video2'", MultiSampleVideo.class);
    target.video3 = Utils.findRequiredViewAsType(source, R.id.video3, "field 'video3'", MultiSampleVideo.class);
    target.video4 = Utils.findRequiredViewAsType(source, R.id.video4, "field 'video4'", MultiSampleVideo.class);
    target.video5 = Utils.findRequiredViewAsType(source, R.id.video5, "field 'video5'", MultiSampleVideo.class);
    target.video6 = Utils.findRequiredViewAsType(source, R.id.video6, "field 'video6'", MultiSampleVideo.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // tv_backgroupd_call is both a field and a click target. It is found untyped first, then cast
    // to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_backgroupd_call, "field 'tv_backgroupd_call' and method 'onViewClick'");
    target.tv_backgroupd_call = Utils.castView(view, R.id.tv_backgroupd_call, "field 'tv_backgroupd_call'", TextView.class);
    tvBackgroupdCallView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run again
    // after the last one. A quick double tap therefore calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layout_speed = Utils.findRequiredViewAsType(source, R.id.layout_speed, "field 'layout_speed'", LinearLayout.class);
    // back_iv and tv_right are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSpeedActivity target = this.target;
    // Throws on a second call, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video1 = null;
    target.video2 = null;
    target.video3 = null;
    target.video4 = null;
    target.video5 = null;
    target.video6 = null;
    target.view_statusbar = null;
    target.tv_backgroupd_call = null;
    target.layout_speed = null;

    // Removing the listeners drops the anonymous classes' hold on the final target, which nulling
    // this.target alone does not release.
    tvBackgroupdCallView.setOnClickListener(null);
    tvBackgroupdCallView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
