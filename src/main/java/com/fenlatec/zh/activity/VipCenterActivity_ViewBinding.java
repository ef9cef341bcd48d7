/*
 * Wires VipCenterActivity's back_iv image into its backIv field and sends debounced clicks on it
 * to onViewClicked. The bound view is also kept here, so that unbind can later detach the listener
 * and clear the field.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, and unbind checks it to refuse a second call.
   */
  private VipCenterActivity target;

  private View backIvView;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // The window's decor view is the root searched for ids, so the activity's content must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if back_iv is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // The view is kept so that unbind can remove the listener set below.
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    // A repeated unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
