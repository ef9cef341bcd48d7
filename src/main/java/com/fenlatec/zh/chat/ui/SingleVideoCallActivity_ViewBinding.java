/*
 * Binds a SingleVideoCallActivity to the views of its window and releases them later, following
 * the same two steps as the audio call binding. The constructor finds each required view by id,
 * checks its type, and assigns it to the activity. Nine of these views get debouncing click
 * listeners that all forward to onViewClick, and the binding keeps those nine so unbind can detach
 * them. Compared with the audio screen it also binds a video layout, a user info container, two
 * text views for the other side's camera and mic state, a gift container and a beauty control
 * panel. Construction requires the layout to be in place, and unbind runs only once.
 */
package com.fenlatec.zh.chat.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.faceunity.ui.BeautyControlView;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.TRTCVideoLayout;
import com.fenlatec.zh.view.CallCoverControlVideo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Ties exactly one activity instance to its views until unbind is called; it cannot be reused
 * after that.
 */
public class SingleVideoCallActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null is the already-unbound condition that
   * unbind rejects.
   */
  private SingleVideoCallActivity target;

  /**
   * Each click-source field keeps a view that received a listener in the constructor, even when
   * the activity has no field of its own for it, so unbind can remove the listener.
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
   * The decor view is the lookup root, so ids anywhere in the window are found, but only after the
   * layout has been set on the activity.
   */
  public SingleVideoCallActivity_ViewBinding(SingleVideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups happen in the listed order, and an exception on the first missing or mistyped id stops
   * construction with the earlier fields already assigned.
   */
  public SingleVideoCallActivity_ViewBinding(final SingleVideoCallActivity target, View source) {
    this.target = target;

    // The quoted text appears only in the error raised when the id is missing, naming the activity
    // field that needed it.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    View view;
    // The view is fetched untyped once, cast to TextView for the field, and then used again as the
    // click source, avoiding a second lookup.
    view = Utils.findRequiredView(source, R.id.tv_camera_statues, "field 'mTvCameraStatus' and method 'onViewClick'");
    target.mTvCameraStatus = Utils.castView(view, R.id.tv_camera_statues, "field 'mTvCameraStatus'", TextView.class);
    cameraStatusView = view;
    // Repeat taps that land while a previous click is still in progress are dropped by this
    // listener type, so onViewClick is not entered twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same activity method receives every click and gets the tapped view as its argument.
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
    target.mLayoutAnswerPre = Utils.findRequiredViewAsType(source, R.id.layout_pre_answer, "field 'mLayoutAnswerPre'", LinearLayout.class);
    target.mLayoutAnswerAfter = Utils.findRequiredViewAsType(source, R.id.layout_after_answer, "field 'mLayoutAnswerAfter'", LinearLayout.class);
    // This and the next typed lookups fail not only on a missing id but also when the widget in
    // the layout is not the stated class, such as a video layout or constraint layout here.
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", TRTCVideoLayout.class);
    target.iv_avater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'iv_avater'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_userInfo, "field 'mLayoutUserInfo'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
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
    target.tvCloaseCameraDes = Utils.findRequiredViewAsType(source, R.id.tv_other_close_camera, "field 'tvCloaseCameraDes'", TextView.class);
    target.tvCloaseMicDes = Utils.findRequiredViewAsType(source, R.id.tv_other_close_mic, "field 'tvCloaseMicDes'", TextView.class);
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.mSVGAImageView, "field 'mSVGAImageView'", SVGAImageView.class);
    target.lly_user = Utils.findRequiredViewAsType(source, R.id.lly_user, "field 'lly_user'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'onViewClick'");
    target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.fly_user = Utils.findRequiredViewAsType(source, R.id.fly_user, "field 'fly_user'", FrameLayout.class);
    target.gift_parent = Utils.findRequiredViewAsType(source, R.id.gift_parent, "field 'gift_parent'", LinearLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_vocation = Utils.findRequiredViewAsType(source, R.id.tv_vocation, "field 'tv_vocation'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_charmpart = Utils.findRequiredViewAsType(source, R.id.tv_charmpart, "field 'tv_charmpart'", TextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.tv_tryst = Utils.findRequiredViewAsType(source, R.id.tv_tryst, "field 'tv_tryst'", TextView.class);
    target.layout_camera_statues = Utils.findRequiredViewAsType(source, R.id.layout_camera_statues, "field 'layout_camera_statues'", FrameLayout.class);
    target.layout_anaser = Utils.findRequiredViewAsType(source, R.id.layout_anaser, "field 'layout_anaser'", LinearLayout.class);
    target.iv_cencle = Utils.findRequiredViewAsType(source, R.id.tv_cencle, "field 'iv_cencle'", TextView.class);
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", CallCoverControlVideo.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    // The beauty panel is required like every other view here, so the layout must contain this id
    // for the video screen to start.
    target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.beauty_view, "field 'mBeautyControlView'", BeautyControlView.class);
    target.layout_notify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'layout_notify'", LinearLayout.class);
    target.notice_content = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'notice_content'", TextView.class);
    // The remaining ids are wired for clicks only and never reach an activity field, so this
    // binding holds their sole references.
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
   * Detaches this binding from its activity by clearing the bound fields and every click listener
   * it installed.
   */
  @Override
  public void unbind() {
    SingleVideoCallActivity target = this.target;
    // A repeat call finds the target already gone and throws at once rather than working on
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the remaining steps so that even a partly finished unbind
    // counts as done.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer keeps the
    // window's views alive after unbinding.
    target.view_statusbar = null;
    target.mTvCameraStatus = null;
    target.mTvAnaser = null;
    target.mLayoutAnswerPre = null;
    target.mLayoutAnswerAfter = null;
    target.mLayoutVideo = null;
    target.iv_avater = null;
    target.tv_name = null;
    target.tv_tag = null;
    target.mLayoutUserInfo = null;
    target.tv_time = null;
    target.tv_coin = null;
    target.ivRecharge = null;
    target.tvCloaseCameraDes = null;
    target.tvCloaseMicDes = null;
    target.mSVGAImageView = null;
    target.lly_user = null;
    target.iv_user = null;
    target.fly_user = null;
    target.gift_parent = null;
    target.tv_age = null;
    target.tv_vocation = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_charmpart = null;
    target.tv_style = null;
    target.tv_tryst = null;
    target.layout_camera_statues = null;
    target.layout_anaser = null;
    target.iv_cencle = null;
    target.video_play = null;
    target.tv_fee = null;
    target.mBeautyControlView = null;
    target.layout_notify = null;
    target.notice_content = null;

    // Each anonymous listener captured the activity, so the listener is set to null before the
    // saved view is dropped, breaking the path from view back to activity.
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
