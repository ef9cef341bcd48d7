/*
 * ButterKnife binding for DynamicDetailActivity. It looks up the required views by id under a root
 * view and assigns them to the activity's fields. It gives the back, more, dashan and publish
 * views debounced click listeners that call the activity's onViewClicked. unbind clears every
 * field and listener, and it may run only once. The same pattern appears in
 * CashAccountActivity_ViewBinding, but here more fields are bound and two onViewClicked overloads
 * are used.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  /**
   * These four views are kept only so unbind can detach their click listeners.
   */
  private View backIvView;

  private View tvMoreView;

  private View tvDashanView;

  private View tvPublishView;

  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // The window's decor view serves as the search root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back calls the no-argument onViewClicked, while the other three clickable views pass the
        // clicked view to a second overload.
        target.onViewClicked();
      }
    });
    // Views that have no click handler are found and cast in one step by findRequiredViewAsType.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundedImageView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivReal = Utils.findRequiredViewAsType(source, R.id.iv_real, "field 'ivReal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    // tv_more is cast to ImageView, so the layout must declare an ImageView (or a subclass) under
    // that id, or the cast check throws.
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", ImageView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Dashan and publish both route to the same view-taking onViewClicked, which must tell them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_dashan, "field 'tvDashan' and method 'onViewClicked'");
    target.tvDashan = Utils.castView(view, R.id.tv_dashan, "field 'tvDashan'", TextView.class);
    tvDashanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rvReply, "field 'rvReply'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The field giftView is bound to the id mSVGAImageView, an SVGA player view.
    target.giftView = Utils.findRequiredViewAsType(source, R.id.mSVGAImageView, "field 'giftView'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing, because target is nulled just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.backIv = null;
    target.userIcon = null;
    target.tvUserNickname = null;
    target.ivGender = null;
    target.tvDesc = null;
    target.ivReal = null;
    target.tvMore = null;
    target.tvDashan = null;
    target.etContent = null;
    target.tvPublish = null;
    target.rvReply = null;
    target.refreshLayout = null;
    target.giftView = null;

    // The listeners are removed from the kept views so that none of them still calls into the
    // unbound activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvDashanView.setOnClickListener(null);
    tvDashanView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
