/*
 * Wires an EditActivity's layout views into its fields and sends clicks on the back icon and the
 * save text to its onViewClicked, under Butter Knife's Unbinder contract. The constructor looks up
 * each view by id in the source view and fails at once if a required view is missing. unbind later
 * clears those fields and both click listeners, and may run only once.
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

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. A null value afterwards marks the binding as already cleared.
   */
  private EditActivity target;

  private View backIvView;

  private View tvSaveView;

  public EditActivity_ViewBinding(EditActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editSuggestion = Utils.findRequiredViewAsType(source, R.id.edit_suggestion, "field 'editSuggestion'", EditText.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // A second call throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.editSuggestion = null;
    target.view_statusbar = null;
    target.tv_count = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
