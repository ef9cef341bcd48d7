/*
 * Binds WithdrawRuleActivity's status bar spacer, points label and grid RecyclerView. It sends
 * debounced clicks on the back icon and the detail label to the single onViewClicked(View)
 * handler, passing the clicked view so the handler can branch on its id. Each clickable view is
 * kept so that unbind can remove its listener. unbind also nulls the activity's fields and can
 * succeed only once.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class WithdrawRuleActivity_ViewBinding implements Unbinder {
  private WithdrawRuleActivity target;

  private View backIvView;

  private View tvDetailView;

  @UiThread
  public WithdrawRuleActivity_ViewBinding(WithdrawRuleActivity target) {
    // The decor view is used as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRuleActivity_ViewBinding(final WithdrawRuleActivity target, View source) {
    this.target = target;

    // This one local variable is reused for each clickable view in turn.
    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    // This throws if the recycler id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // Only a click method is bound here, with no field, so the view is stored only in backIvView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener drops extra taps that arrive in quick succession, so a double tap
    // does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The detail label shares onViewClicked with the back icon, and the handler tells them apart
    // by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRuleActivity target = this.target;
    // A repeated unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.tv_jifen = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so that the views no longer call
    // back into the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
