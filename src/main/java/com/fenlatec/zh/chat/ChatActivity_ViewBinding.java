/*
 * Binds ChatActivity's view_statusbar field to the R.id.view_statusbar view. By default it
 * searches the window's decor view; unbind nulls the field and drops the target reference.
 */
package com.fenlatec.zh.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
  }
}
