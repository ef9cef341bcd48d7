/*
 * Connects the fields and click handling of a SingleAudioCallActivity to the views in its window,
 * and undoes that link on request. The constructor looks up each required view by id, checks its
 * type and stores it in the activity, and for nine of them installs a debouncing click listener
 * that forwards to the activity's onViewClick. Those nine clickable views are also kept here,
 * because unbind must detach their listeners after it has cleared the activity's fields.
 * Construction has to come after the activity's layout is in place, and unbind may be called only
 * once per binding.
 */
package com.fenlatec.zh.chat.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.fenlatec.zh.view.CallCoverControlVideo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the single link between one activity instance and its views; the binding is single use,
 * since unbind leaves it without a target.
 */
public class SingleAudioCallActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null here is how a second unbind is
   * detected.
   */
  private SingleAudioCallActivity target;

  /**
   * Each of these click-source fields keeps a view whose listener this binding installed,
   * including views the activity has no field for, so unbind can still reach them.
   */
  private View cameraStatusView;

  private View anaserView;

  private View rechargeView;

  private View userView;

  private View moreView;

  private View giftView;

  private View reseView;

  private View coin1View;

  private View closeNoticeView;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole window; if the content view is not set yet, the first required lookup fails.
   */
  public SingleAudioCallActivity_ViewBinding(SingleAudioCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in a fixed sequence and stop at the first failure, so a layout missing any one
   * of these ids makes construction throw, leaving the activity only partly bound.
   */
  public SingleAudioCallActivity_ViewBinding(final SingleAudioCallActivity target, View source) {
    this.target = target;

    // The quoted description only feeds the exception message ButterKnife builds when the id is
    // absent, naming the field the activity was expecting.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // Besides requiring the view, this form casts it to the given class and fails with the same
    // kind of message if the layout declares a different widget type.
    target.mLayoutAnswerPre = Utils.findRequiredViewAsType(source, R.id.layout_pre_answer, "field 'mLayoutAnswerPre'", LinearLayout.class);
    target.mLayoutAnswerAfter = Utils.findRequiredViewAsType(source, R.id.layout_after_answer, "field 'mLayoutAnswerAfter'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    View view;
    // This id is both stored in a field and wired for clicks, so the view is fetched once untyped,
    // cast for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_camera_statues, "field 'mTvCameraStatus' and method 'onViewClick'");
    target.mTvCameraStatus = Utils.castView(view, R.id.tv_camera_statues, "field 'mTvCameraStatus'", TextView.class);
    cameraStatusView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view itself is passed on, so one activity method serves all nine click
        // sources.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anaser, "field 'mTvAnaser' and method 'onViewClick'");
    target.mTvAnaser = Utils.castView(view, R.id.tv_anaser, "field 'mTvAnaser'", TextView.class);
    anaserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_avater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'iv_avater'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge' and method 'onViewClick'");
    target.ivRecharge = Utils.castView(view, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.mSVGAImageView, "field 'mSVGAImageView'", SVGAImageView.class);
    target.fly_user = Utils.findRequiredViewAsType(source, R.id.fly_user, "field 'fly_user'", FrameLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_vocation = Utils.findRequiredViewAsType(source, R.id.tv_vocation, "field 'tv_vocation'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_charmpart = Utils.findRequiredViewAsType(source, R.id.tv_charmpart, "field 'tv_charmpart'", TextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.tv_tryst = Utils.findRequiredViewAsType(source, R.id.tv_tryst, "field 'tv_tryst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'onViewClick'");
    target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lly_user = Utils.findRequiredViewAsType(source, R.id.lly_user, "field 'lly_user'", LinearLayout.class);
    target.layout_camera_statues = Utils.findRequiredViewAsType(source, R.id.layout_camera_statues, "field 'layout_camera_statues'", FrameLayout.class);
    target.layout_anaser = Utils.findRequiredViewAsType(source, R.id.layout_anaser, "field 'layout_anaser'", LinearLayout.class);
    target.iv_cencle = Utils.findRequiredViewAsType(source, R.id.tv_cencle, "field 'iv_cencle'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.viewPlayer = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'viewPlayer'", CallCoverControlVideo.class);
    target.layout_notify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'layout_notify'", LinearLayout.class);
    target.notice_content = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'notice_content'", TextView.class);
    // From here on the ids are wired only for clicks; the activity holds no field for them, so the
    // click-source fields are their only references.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift, "method 'onViewClick'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rese, "method 'onViewClick'");
    reseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coin1, "method 'onViewClick'");
    coin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_notice, "method 'onViewClick'");
    closeNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and click listeners, for example when the activity is
   * torn down.
   */
  @Override
  public void unbind() {
    SingleAudioCallActivity target = this.target;
    // Calling unbind a second time ends here with an exception instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a repeat call fail at the check above, even
    // if a later step throws.
    this.target = null;

    // The activity fields are nulled in the same set the constructor filled, so the activity stops
    // holding the views once unbinding is done.
    target.view_statusbar = null;
    target.mLayoutAnswerPre = null;
    target.mLayoutAnswerAfter = null;
    target.tv_time = null;
    target.mTvCameraStatus = null;
    target.mTvAnaser = null;
    target.iv_avater = null;
    target.tv_name = null;
    target.tv_tag = null;
    target.tv_coin = null;
    target.ivRecharge = null;
    target.mSVGAImageView = null;
    target.fly_user = null;
    target.tv_age = null;
    target.tv_vocation = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_charmpart = null;
    target.tv_style = null;
    target.tv_tryst = null;
    target.iv_user = null;
    target.lly_user = null;
    target.layout_camera_statues = null;
    target.layout_anaser = null;
    target.iv_cencle = null;
    target.tv_fee = null;
    target.iv_cover = null;
    target.viewPlayer = null;
    target.layout_notify = null;
    target.notice_content = null;

    // Each listener is an anonymous class that captured the activity, so removing it from the view
    // breaks that reference; the saved view is dropped afterwards.
    cameraStatusView.setOnClickListener(null);
    cameraStatusView = null;
    anaserView.setOnClickListener(null);
    anaserView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    userView.setOnClickListener(null);
    userView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    reseView.setOnClickListener(null);
    reseView = null;
    coin1View.setOnClickListener(null);
    coin1View = null;
    closeNoticeView.setOnClickListener(null);
    closeNoticeView = null;
  }
}
