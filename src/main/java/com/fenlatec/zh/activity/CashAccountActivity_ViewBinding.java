/*
 * ButterKnife binding for CashAccountActivity. The constructor looks up each required view by id
 * under a root view, assigns it to the activity's fields, and gives the back, account and submit
 * views debounced click listeners that forward the clicked view to onViewClicked. unbind nulls
 * those fields and detaches the listeners, and it may run only once.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class CashAccountActivity_ViewBinding implements Unbinder {
  private CashAccountActivity target;

  /**
   * A reference to each clickable view is kept here so unbind can remove its listener after the
   * activity's fields have been cleared.
   */
  private View backIvView;

  private View tvCashAccountView;

  private View tvSubmitView;

  public CashAccountActivity_ViewBinding(CashAccountActivity target) {
    // With only an activity, the window's decor view is the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  public CashAccountActivity_ViewBinding(final CashAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, with this text naming the field
    // and method in the error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap on submit does not
    // post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_account, "field 'tvCashAccount' and method 'onViewClicked'");
    target.tvCashAccount = Utils.castView(view, R.id.tv_cash_account, "field 'tvCashAccount'", TextView.class);
    tvCashAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCashNum = Utils.findRequiredViewAsType(source, R.id.tv_cash_num, "field 'tvCashNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
  }

  @Override
  public void unbind() {
    CashAccountActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tvCashAccount = null;
    target.tvCashNum = null;
    target.tvSubmit = null;
    target.etRealName = null;
    target.etAccount = null;
    target.etId = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    tvCashAccountView.setOnClickListener(null);
    tvCashAccountView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
