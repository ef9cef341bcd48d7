/*
 * Butter Knife binding for ConfessionActivity that assigns its four view fields from a source view
 * and sends back icon clicks to onViewClicked. unbind clears the fields and that listener and
 * throws if called twice.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class ConfessionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private ConfessionActivity target;

  /**
   * Only the back icon has a click handler, so it is the only view kept.
   */
  private View backIvView;

  @UiThread
  public ConfessionActivity_ViewBinding(ConfessionActivity target) {
    // Binds against the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfessionActivity_ViewBinding(final ConfessionActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // The back icon is both a field and a click target, so it is looked up once and cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id cf_content_rv differs from the field name; a missing id fails here with the
    // field named.
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.cf_content_rv, "field 'content_rv'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfessionActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.back_iv = null;
    target.content_rv = null;
    target.tv_title = null;

    // Detaching the listener releases the view's reference to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
