/*
 * Connects GuardListActivity's annotated fields to views found under a source view and routes
 * three of them to its onClick. Each required view is looked up by id and cast to the field's
 * type. The back button, tv_right and rtv_guard_jump also get a DebouncingOnClickListener and are
 * kept in fields so unbind can detach those listeners. unbind nulls every field it set on the
 * activity and can run only once.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.fenlatec.zh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GuardListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private GuardListActivity target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view2131361932;

  /**
   * tv_right view, kept so unbind can remove its click listener.
   */
  private View view2131363455;

  /**
   * rtv_guard_jump view, kept so unbind can remove its click listener.
   */
  private View view2131363002;

  public GuardListActivity_ViewBinding(GuardListActivity target) {
    // Uses the activity's window decor view as the root, so the layout must already be set; a view
    // missing from it makes the required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public GuardListActivity_ViewBinding(final GuardListActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view2131361932 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a fast
    // double tap forwards a single call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131363455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", RecyclerView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.rtv_guard_tip = Utils.findRequiredViewAsType(source, R.id.rtv_guard_tip, "field 'rtv_guard_tip'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_guard_jump, "field 'rtv_guard_jump' and method 'onClick'");
    target.rtv_guard_jump = Utils.castView(view, R.id.rtv_guard_jump, "field 'rtv_guard_jump'", RoundLinearLayout.class);
    view2131363002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rtv_jump = Utils.findRequiredViewAsType(source, R.id.rtv_jump, "field 'rtv_jump'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    GuardListActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.back_iv = null;
    target.tv_right = null;
    target.refreshLayout = null;
    target.content_rv = null;
    target.layout_bottom = null;
    target.rtv_guard_tip = null;
    target.rtv_guard_jump = null;
    target.tv_title = null;
    target.rtv_jump = null;

    view2131361932.setOnClickListener(null);
    view2131361932 = null;
    view2131363455.setOnClickListener(null);
    view2131363455 = null;
    view2131363002.setOnClickListener(null);
    view2131363002 = null;
  }
}
