/*
 * Looks up the settings screen's views, stores four of them in the activity's fields and connects
 * nine clickable views to its single onViewClicked handler. Each listener is a debouncing listener
 * that passes the tapped view on, so the activity can switch on its id. The clickable views are
 * kept in fields so that unbind can detach their listeners and drop the references. unbind may run
 * only once: it clears target first and throws if target is already null.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * This field and the eight like it hold each clicked view only so that unbind can remove its
   * listener later.
   */
  private View backIvClickView;

  private View tvPrivacyClickView;

  private View tvAboutClickView;

  private View tvHelpClickView;

  private View tvLogoutClickView;

  private View tvNotifySetClickView;

  private View tvBeautyClickView;

  private View tvPermissionClickView;

  private View tvZxClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, the window's decor view is the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvClickView = view;
    // DebouncingOnClickListener ignores rapid repeat taps. doClick passes the tapped view on, and
    // the activity's switch reads its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status bar spacer and the privacy divider are bound as plain Views. They get no listener
    // and need no cast.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_privacy = Utils.findRequiredView(source, R.id.view_privacy, "field 'view_privacy'");
    // The rows from here on are bound only for clicks. The activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    tvAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_set, "method 'onViewClicked'");
    tvNotifySetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_beauty, "method 'onViewClicked'");
    tvBeautyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'onViewClicked'");
    tvPermissionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zx, "method 'onViewClicked'");
    tvZxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind hits this check and throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer points at views of a layout that is being
    // torn down.
    target.backIv = null;
    target.view_statusbar = null;
    target.tvPrivacy = null;
    target.view_privacy = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    tvPrivacyClickView.setOnClickListener(null);
    tvPrivacyClickView = null;
    tvAboutClickView.setOnClickListener(null);
    tvAboutClickView = null;
    tvHelpClickView.setOnClickListener(null);
    tvHelpClickView = null;
    tvLogoutClickView.setOnClickListener(null);
    tvLogoutClickView = null;
    tvNotifySetClickView.setOnClickListener(null);
    tvNotifySetClickView = null;
    tvBeautyClickView.setOnClickListener(null);
    tvBeautyClickView = null;
    tvPermissionClickView.setOnClickListener(null);
    tvPermissionClickView = null;
    tvZxClickView.setOnClickListener(null);
    tvZxClickView = null;
  }
}
