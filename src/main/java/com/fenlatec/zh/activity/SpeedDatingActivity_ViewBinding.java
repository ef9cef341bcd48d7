/*
 * Binds views of SpeedDatingActivity's layout to the activity's fields and sends clicks on three
 * views to its onViewClick. The constructor looks up each required view under the source view and
 * attaches debounced listeners. unbind clears the fields and listeners, and may run only once per
 * binding.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SpeedDatingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is also the sign that the bindings are gone.
     */
    private SpeedDatingActivity target;

    /**
     * Kept only so unbind can detach the listener set in the constructor; the same holds for the
     * two fields below.
     */
    private View view7f0a008c;
    private View view7f0a05af;
    private View view7f0a067f;

    public SpeedDatingActivity_ViewBinding(SpeedDatingActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public SpeedDatingActivity_ViewBinding(final SpeedDatingActivity target, View source) {
        this.target = target;

        View view;
        target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
        target.iv_avater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'iv_avater'", RoundedImageView.class);
        target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", RoundTextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Looked up as a plain View first because the same instance fills the field, after
        // castView checks its type, and also gets the click listener.
        view = Utils.findRequiredView(source, R.id.tv_backgroupd_call, "field 'tv_backgroupd_call' and method 'onViewClick'");
        target.tv_backgroupd_call = Utils.castView(view, R.id.tv_backgroupd_call, "field 'tv_backgroupd_call'", TextView.class);
        view7f0a05af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on so onViewClick can tell this view apart from back_iv
                // and tv_right, which share the handler.
                target.onViewClick(p0);
            }
        });
        target.layout_speed = Utils.findRequiredViewAsType(source, R.id.layout_speed, "field 'layout_speed'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
        view7f0a008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
        view7f0a067f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SpeedDatingActivity target = this.target;
        // A second unbind on the same binding fails here instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_statusbar = null;
        target.iv_avater = null;
        target.tv_countdown = null;
        target.tv_title = null;
        target.tv_backgroupd_call = null;
        target.layout_speed = null;

        view7f0a05af.setOnClickListener(null);
        view7f0a05af = null;
        view7f0a008c.setOnClickListener(null);
        view7f0a008c = null;
        view7f0a067f.setOnClickListener(null);
        view7f0a067f = null;
    }
}
