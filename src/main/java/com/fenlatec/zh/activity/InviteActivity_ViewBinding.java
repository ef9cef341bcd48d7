/*
 * Binds the invite screen's views into InviteActivity's fields, routes their clicks to its
 * onViewClicked, and undoes both in unbind. The constructor looks up each id in the source view,
 * casts it to the field's type and assigns it on the target. For the six clickable ids it also
 * keeps the view in a private field and installs a debouncing listener that forwards the clicked
 * view. unbind clears the target's fields and those listeners, and it may run only once per
 * binding.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class InviteActivity_ViewBinding implements Unbinder {

  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private InviteActivity target;

  /**
   * Kept only so unbind can remove the click listener; there is one such field for each clickable
   * id.
   */
  private View backIvView;

  private View tvIncomeView;

  private View tvTuiWxView;

  private View tvInviteActionView;

  private View llRewardRankView;

  private View llMyInviteView;

  public InviteActivity_ViewBinding(InviteActivity target) {
    // With no explicit source, the window's decor view is searched, and it contains the activity's
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent from
    // the layout, so a missing id stops binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView checks the found view against ImageView and names the field in the error on a
    // mismatch.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores further clicks until the main thread has run its re-enable
    // post, so a quick double tap calls onViewClicked once; the clicked view is passed on so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one call, and no reference to them is
    // kept for unbind.
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_income, "field 'tvIncome' and method 'onViewClicked'");
    target.tvIncome = Utils.castView(view, R.id.tv_income, "field 'tvIncome'", TextView.class);
    tvIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tui_wx, "field 'tvTuiWx' and method 'onViewClicked'");
    target.tvTuiWx = Utils.castView(view, R.id.tv_tui_wx, "field 'tvTuiWx'", TextView.class);
    tvTuiWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_action, "field 'tvInviteAction' and method 'onViewClicked'");
    target.tvInviteAction = Utils.castView(view, R.id.tv_invite_action, "field 'tvInviteAction'", TextView.class);
    tvInviteActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRewardRank = Utils.findRequiredViewAsType(source, R.id.tv_reward_rank, "field 'tvRewardRank'", TextView.class);
    target.ivRewardRank = Utils.findRequiredViewAsType(source, R.id.iv_reward_rank, "field 'ivRewardRank'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_reward_rank, "field 'llRewardRank' and method 'onViewClicked'");
    target.llRewardRank = Utils.castView(view, R.id.ll_reward_rank, "field 'llRewardRank'", LinearLayout.class);
    llRewardRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyInvite = Utils.findRequiredViewAsType(source, R.id.tv_my_invite, "field 'tvMyInvite'", TextView.class);
    target.ivMyInvite = Utils.findRequiredViewAsType(source, R.id.iv_my_invite, "field 'ivMyInvite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_invite, "field 'llMyInvite' and method 'onViewClicked'");
    target.llMyInvite = Utils.castView(view, R.id.ll_my_invite, "field 'llMyInvite'", LinearLayout.class);
    llMyInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above catches any later call.
    this.target = null;

    // Nulling the target's view fields drops the activity's references to the layout's views.
    target.backIv = null;
    target.tvInviteCode = null;
    target.tvIncome = null;
    target.tvTuiWx = null;
    target.llContent = null;
    target.rlHead = null;
    target.tvInviteAction = null;
    target.tvRewardRank = null;
    target.ivRewardRank = null;
    target.llRewardRank = null;
    target.tvMyInvite = null;
    target.ivMyInvite = null;
    target.llMyInvite = null;
    target.recyclerView = null;

    // Listeners are removed from the kept views because each anonymous listener captures the
    // target activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvIncomeView.setOnClickListener(null);
    tvIncomeView = null;
    tvTuiWxView.setOnClickListener(null);
    tvTuiWxView = null;
    tvInviteActionView.setOnClickListener(null);
    tvInviteActionView = null;
    llRewardRankView.setOnClickListener(null);
    llRewardRankView = null;
    llMyInviteView.setOnClickListener(null);
    llMyInviteView = null;
  }
}
