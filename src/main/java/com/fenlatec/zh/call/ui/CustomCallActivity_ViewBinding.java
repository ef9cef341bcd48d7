/*
 * Connects CustomCallActivity's annotated fields and click method to the views of its layout, and
 * undoes that wiring. The constructor looks up each view by id under the given root and assigns it
 * to the activity field. It also attaches debounced click listeners to the six clickable views,
 * all of which forward to onViewClick. unbind may run only once, after which the activity's view
 * fields are null again.
 */
package com.fenlatec.zh.call.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class CustomCallActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CustomCallActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View layoutTextView;

  private View layoutAudioView;

  private View layoutPhotoView;

  private View layoutVideoView;

  private View layoutSiginView;

  private View backIvView;

  /**
   * Uses the window's decor view as the search root, so the whole activity content is searched.
   */
  public CustomCallActivity_ViewBinding(CustomCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomCallActivity_ViewBinding(final CustomCallActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method when the id is absent
    // from the layout. A layout change that drops a bound view therefore breaks at bind time
    // rather than later with a null.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_text_statues = Utils.findRequiredViewAsType(source, R.id.tv_text_statues, "field 'tv_text_statues'", TextView.class);
    target.tv_audio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    target.tv_audio_state = Utils.findRequiredViewAsType(source, R.id.tv_audio_state, "field 'tv_audio_state'", TextView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_photo_status = Utils.findRequiredViewAsType(source, R.id.tv_photo_status, "field 'tv_photo_status'", TextView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.tv_video_state = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'tv_video_state'", TextView.class);
    target.tv_userinfo = Utils.findRequiredViewAsType(source, R.id.tv_userinfo, "field 'tv_userinfo'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_text, "method 'onViewClick'");
    layoutTextView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, and onViewClick tells them apart by the clicked
        // view's id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio, "method 'onViewClick'");
    layoutAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_photo, "method 'onViewClick'");
    layoutPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video, "method 'onViewClick'");
    layoutVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sigin, "method 'onViewClick'");
    layoutSiginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomCallActivity target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to views from the
    // released layout.
    target.view_statusbar = null;
    target.tv_text = null;
    target.tv_text_statues = null;
    target.tv_audio = null;
    target.tv_audio_state = null;
    target.tv_photo = null;
    target.tv_photo_status = null;
    target.tv_video = null;
    target.tv_video_state = null;
    target.tv_userinfo = null;
    target.iv_arrow = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity as target.
    layoutTextView.setOnClickListener(null);
    layoutTextView = null;
    layoutAudioView.setOnClickListener(null);
    layoutAudioView = null;
    layoutPhotoView.setOnClickListener(null);
    layoutPhotoView = null;
    layoutVideoView.setOnClickListener(null);
    layoutVideoView = null;
    layoutSiginView.setOnClickListener(null);
    layoutSiginView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
