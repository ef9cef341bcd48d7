/*
 * Binds EditTextCallActivity's editor, counter and status bar views by id. Clicks on the save view
 * and the back button go through debounced listeners to onViewClick. unbind, allowed once, clears
 * those fields and listeners.
 */
package com.fenlatec.zh.call.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class EditTextCallActivity_ViewBinding implements Unbinder {
  private EditTextCallActivity target;

  private View tvEditView;

  private View backIvView;

  /**
   * Searches from the window's decor view, covering the whole activity content.
   */
  public EditTextCallActivity_ViewBinding(EditTextCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditTextCallActivity_ViewBinding(final EditTextCallActivity target, View source) {
    this.target = target;

    View view;
    target.edit_suggestion = Utils.findRequiredViewAsType(source, R.id.edit_suggestion, "field 'edit_suggestion'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // Fails with an error naming onViewClick if the layout lacks the save view, and likewise for
    // the back button below.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClick'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditTextCallActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_suggestion = null;
    target.tv_count = null;
    target.view_statusbar = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // listeners that point at the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
