/*
 * Connects the activity's annotated fields to views found under a root view and sends clicks on
 * the back arrow and the instruction icon to onViewClick. The two clicked views are kept in fields
 * so that unbind can detach their listeners and clear every reference.
 */
package com.fenlatec.zh.chat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UnReplyMessageActivity_ViewBinding implements Unbinder {
  private UnReplyMessageActivity target;

  private View view7f0a008c;

  private View view7f0a008b;

  public UnReplyMessageActivity_ViewBinding(UnReplyMessageActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UnReplyMessageActivity_ViewBinding(final UnReplyMessageActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup throw, and the message names the
    // field or method being bound.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    view7f0a008c = view;
    // The debouncing listener ignores a click that follows too quickly after the previous one, so
    // a double tap cannot finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_instruction, "method 'onViewClick'");
    view7f0a008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UnReplyMessageActivity target = this.target;
    // Unbinding can happen only once. A second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled here, which is why the activity's load callbacks check mRefreshLayout
    // for null.
    target.view_statusbar = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;

    view7f0a008c.setOnClickListener(null);
    view7f0a008c = null;
    view7f0a008b.setOnClickListener(null);
    view7f0a008b = null;
  }
}
