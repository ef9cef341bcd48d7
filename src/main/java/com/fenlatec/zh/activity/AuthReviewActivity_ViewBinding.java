/*
 * Butter Knife binding for AuthReviewActivity that fills its four view fields from a source view
 * and sends clicks on the back icon and the "know" text to onViewClicked. unbind clears those
 * fields and both listeners and fails if called a second time.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AuthReviewActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings are already gone.
   */
  private AuthReviewActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View backIvView;

  private View tvKnowView;

  @UiThread
  public AuthReviewActivity_ViewBinding(AuthReviewActivity target) {
    // Uses the window's decor view, so the activity's layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthReviewActivity_ViewBinding(final AuthReviewActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView checks the view is an ImageView and fails with the field name in the message if the
    // layout uses another type.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores clicks arriving before the main thread re-enables it, so a
    // fast double tap finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivAuthLogo = Utils.findRequiredViewAsType(source, R.id.iv_auth_logo, "field 'ivAuthLogo'", RoundedImageView.class);
    // Same pattern as the back icon: the text view is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_know, "field 'tvKnow' and method 'onViewClicked'");
    target.tvKnow = Utils.castView(view, R.id.tv_know, "field 'tvKnow'", TextView.class);
    tvKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Looked up by type only, since this image has no click handler.
    target.ivUerLogo = Utils.findRequiredViewAsType(source, R.id.iv_uer_logo, "field 'ivUerLogo'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthReviewActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.ivAuthLogo = null;
    target.tvKnow = null;
    target.ivUerLogo = null;

    // Removing the listeners lets the views stop referencing the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvKnowView.setOnClickListener(null);
    tvKnowView = null;
  }
}
