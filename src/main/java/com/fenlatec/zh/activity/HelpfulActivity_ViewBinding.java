/*
 * Binds HelpfulActivity's only annotated view, the back button, from a source view and forwards
 * its debounced clicks to onViewClicked. The view is stored so unbind can clear the listener;
 * unbind nulls the activity's field and throws if it is called a second time.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class HelpfulActivity_ViewBinding implements Unbinder {
  private HelpfulActivity target;

  /**
   * Back button view, held only so unbind can remove its click listener.
   */
  private View view2131361932;

  public HelpfulActivity_ViewBinding(HelpfulActivity target) {
    // Looks the button up under the activity's decor view, so the layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public HelpfulActivity_ViewBinding(final HelpfulActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131361932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HelpfulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;

    view2131361932.setOnClickListener(null);
    view2131361932 = null;
  }
}
