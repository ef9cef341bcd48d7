/*
 * Binds SysMsgActivity's view_statusbar field to the R.id.view_statusbar view. By default it
 * searches the window's decor view; unbind nulls the field and the target reference.
 */
package com.fenlatec.zh.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class SysMsgActivity_ViewBinding implements Unbinder {
  private SysMsgActivity target;

  public SysMsgActivity_ViewBinding(SysMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SysMsgActivity_ViewBinding(SysMsgActivity target, View source) {
    this.target = target;

    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
  }

  @Override
  public void unbind() {
    SysMsgActivity target = this.target;
    // The first unbind clears the target, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
  }
}
