/*
 * Connects SetFaceBeautyActivity's three view fields and its back button to views, following
 * ButterKnife's Unbinder pattern. The constructor finds each required view and registers a
 * debouncing click listener on back_iv. unbind clears the fields and the listener, and may be
 * called only once.
 */
package com.fenlatec.zh.home.mine;

import android.opengl.GLSurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.faceunity.ui.BeautyControlView;
import com.fenlatec.zh.R;

public class SetFaceBeautyActivity_ViewBinding implements Unbinder {
  private SetFaceBeautyActivity target;

  private View view5b6;

  public SetFaceBeautyActivity_ViewBinding(SetFaceBeautyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetFaceBeautyActivity_ViewBinding(final SetFaceBeautyActivity target, View source) {
    this.target = target;

    View view;
    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGLSurfaceView'", GLSurfaceView.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_statusbar, "field 'mStatusBarView'");
    target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.beauty_view, "field 'mBeautyControlView'", BeautyControlView.class);
    // back_iv has no field on the activity, only the click handler, so the view is kept solely in
    // view5b6 for unbind to detach.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    view5b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetFaceBeautyActivity target = this.target;
    // A second unbind fails here with IllegalStateException instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLSurfaceView = null;
    target.mStatusBarView = null;
    target.mBeautyControlView = null;

    view5b6.setOnClickListener(null);
    view5b6 = null;
  }
}
