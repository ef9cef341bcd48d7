/*
 * Butter Knife binding for ApplyWithdrawActivity that assigns its six view fields from a source
 * view and routes clicks on the submit button and back icon to onViewClick. unbind reverses this
 * by clearing the fields and detaching both listeners, and may run only once.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class ApplyWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind call is detected.
   */
  private ApplyWithdrawActivity target;

  /**
   * The click-bound views are kept so unbind can remove their listeners.
   */
  private View btnSubView;

  private View backIvView;

  @UiThread
  public ApplyWithdrawActivity_ViewBinding(ApplyWithdrawActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyWithdrawActivity_ViewBinding(final ApplyWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field when the layout lacks this id, so a
    // layout change surfaces at bind time.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.tv_rmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tv_rmb'", TextView.class);
    target.tv_xiaohao = Utils.findRequiredViewAsType(source, R.id.tv_xiaohao, "field 'tv_xiaohao'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_idcard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'edit_idcard'", EditText.class);
    target.edit_zfb_name = Utils.findRequiredViewAsType(source, R.id.edit_zfb_name, "field 'edit_zfb_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sub, "method 'onViewClick'");
    btnSubView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, which
    // limits double submission of the withdrawal.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Same handler as the submit button; onViewClick tells the two apart by view id.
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
  @CallSuper
  public void unbind() {
    ApplyWithdrawActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.tv_rmb = null;
    target.tv_xiaohao = null;
    target.edit_name = null;
    target.edit_idcard = null;
    target.edit_zfb_name = null;

    // Clearing the listeners drops the references from the views back to the activity.
    btnSubView.setOnClickListener(null);
    btnSubView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
