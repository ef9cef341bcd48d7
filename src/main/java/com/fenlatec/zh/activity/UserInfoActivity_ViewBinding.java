/*
 * Wires UserInfoActivity's views. The constructor fills fifteen of the activity's fields from the
 * layout and sends clicks on six views to onViewClick; unbind clears both. Only tv_focus is both a
 * field and a click target; the other five click views are held only in this class. Each click
 * view keeps a field here so unbind can detach its listener, and each gets its own debouncing
 * listener. unbind may run only once for each binding.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.banner.MZBannerView;
import com.fenlatec.zh.view.tab.TabPagerLayout;

/**
 * Binds UserInfoActivity's views and clicks, in the form of ButterKnife's generated bindings.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the binding as cleared.
   */
  private UserInfoActivity target;

  private View viewBackIv;

  private View viewTvAudio;

  private View viewTvChat;

  private View viewIvReport;

  private View viewLayoutDashan;

  private View viewTvFocus;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view, so it must run after the content view is set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so a layout change must keep each id and its type.
    target.mzBannerView = Utils.findRequiredViewAsType(source, R.id.my_banner, "field 'mzBannerView'", MZBannerView.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.recycler_photo = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recycler_photo'", RecyclerView.class);
    target.iv_self_logo = Utils.findRequiredViewAsType(source, R.id.iv_self_logo, "field 'iv_self_logo'", ImageView.class);
    target.iv_verification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'iv_verification'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.mTabPagerLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'mTabPagerLayout'", TabPagerLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.layout_inside = Utils.findRequiredViewAsType(source, R.id.layout_inside, "field 'layout_inside'", LinearLayout.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    // tv_focus is looked up once, then stored in the activity and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tv_focus' and method 'onViewClick'");
    target.tv_focus = Utils.castView(view, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    viewTvFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These clicks need the view only for its listener, so nothing is written into the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "method 'onViewClick'");
    viewTvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onViewClick'");
    viewTvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'onViewClick'");
    viewIvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dashan, "method 'onViewClick'");
    viewLayoutDashan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the listeners are removed next, through the views kept in this
    // class.
    target.mzBannerView = null;
    target.tv_index = null;
    target.recycler_photo = null;
    target.iv_self_logo = null;
    target.iv_verification = null;
    target.tv_user_name = null;
    target.mScrollView = null;
    target.mTabPagerLayout = null;
    target.mViewPager = null;
    target.layout_top = null;
    target.layout_bottom = null;
    target.layout_inside = null;
    target.tv_code = null;
    target.tv_sex = null;
    target.tv_focus = null;

    // Each anonymous listener holds target, so removing it drops the views' path to the activity.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewTvAudio.setOnClickListener(null);
    viewTvAudio = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewIvReport.setOnClickListener(null);
    viewIvReport = null;
    viewLayoutDashan.setOnClickListener(null);
    viewLayoutDashan = null;
    viewTvFocus.setOnClickListener(null);
    viewTvFocus = null;
  }
}
