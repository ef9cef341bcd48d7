/*
 * Wires RedEnvelopeActivity's views once its layout is in place. The constructor looks up seven
 * views into the activity's fields and sends clicks on three of them to onViewClicked; unbind
 * later clears all of these. The three click views are also kept in fields of this class, so
 * unbind can still detach their listeners after it has nulled the activity's fields. unbind may
 * run only once for each binding.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

/**
 * Binds RedEnvelopeActivity's views; the raw id 2131362366 in its @OnClick is R.id.iv_checked
 * (fixed by res/values/public.xml).
 */
public class RedEnvelopeActivity_ViewBinding implements Unbinder {
  private RedEnvelopeActivity target;

  private View viewBackIv;

  private View viewIvChecked;

  private View viewTvPayAction;

  public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target) {
    // Searches the whole window, so it must run after the activity has set its content view, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    // The three click views share one debouncing listener; onViewClicked tells them apart by the
    // view it is given.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(click);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.rvContent2 = Utils.findRequiredViewAsType(source, R.id.rv_content2, "field 'rvContent2'", RecyclerView.class);
    // The lookup and the cast use the same raw id, so if it changes, both must change together.
    view = Utils.findRequiredView(source, 2131362366, "field 'ivChecked' and method 'onViewClicked'");
    target.ivChecked = Utils.castView(view, 2131362366, "field 'ivChecked'", ImageView.class);
    viewIvChecked = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_pay_action, "field 'tvPayAction' and method 'onViewClicked'");
    target.tvPayAction = Utils.castView(view, R.id.tv_pay_action, "field 'tvPayAction'", TextView.class);
    viewTvPayAction = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    RedEnvelopeActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.rvContent = null;
    target.rvContent2 = null;
    target.ivChecked = null;
    target.tvPayAction = null;

    // Each listener holds target through the shared anonymous listener, so it is removed here to
    // drop that reference.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewIvChecked.setOnClickListener(null);
    viewIvChecked = null;
    viewTvPayAction.setOnClickListener(null);
    viewTvPayAction = null;
  }
}
