/*
 * Binds the verification result screen's views by ID to the activity's fields, and clears them
 * again on unbind. Each lookup is a required one, so a layout that lacks one of these IDs fails at
 * bind time with a message naming the field. The typed lookups also check the view's class.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class VerificationResultActivity_ViewBinding implements Unbinder {
  private VerificationResultActivity target;

  public VerificationResultActivity_ViewBinding(VerificationResultActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationResultActivity_ViewBinding(VerificationResultActivity target, View source) {
    this.target = target;

    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.layout_fail = Utils.findRequiredViewAsType(source, R.id.layout_fail, "field 'layout_fail'", LinearLayout.class);
    target.layout_success = Utils.findRequiredViewAsType(source, R.id.layout_success, "field 'layout_success'", LinearLayout.class);
    target.iv_avater1 = Utils.findRequiredViewAsType(source, R.id.iv_avater1, "field 'iv_avater1'", RoundedImageView.class);
    target.iv_avater2 = Utils.findRequiredViewAsType(source, R.id.iv_avater2, "field 'iv_avater2'", RoundedImageView.class);
    target.iv_statues = Utils.findRequiredViewAsType(source, R.id.iv_statues, "field 'iv_statues'", ImageView.class);
    target.btn_success = Utils.findRequiredViewAsType(source, R.id.btn_success, "field 'btn_success'", Button.class);
    target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
    target.layout_cur_avater = Utils.findRequiredViewAsType(source, R.id.layout_cur_avater, "field 'layout_cur_avater'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VerificationResultActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views, so no field points at a view from a
    // layout that is gone.
    target.view_statusbar = null;
    target.layout_fail = null;
    target.layout_success = null;
    target.iv_avater1 = null;
    target.iv_avater2 = null;
    target.iv_statues = null;
    target.btn_success = null;
    target.tv_ver = null;
    target.layout_cur_avater = null;
  }
}
