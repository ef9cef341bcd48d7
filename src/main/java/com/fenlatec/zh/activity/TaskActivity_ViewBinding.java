/*
 * Binds TaskActivity's back button, title, two lists, refresh layout and status-bar spacer to its
 * fields, and sends debounced back-button clicks to onViewClicked. unbind sets those fields to
 * null, removes the listener, and throws if it is called twice.
 */
package com.fenlatec.zh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskActivity_ViewBinding implements Unbinder {
    private TaskActivity target;

    private View view7f0a008c;

    public TaskActivity_ViewBinding(TaskActivity target) {
        // Resolves views under the window's decor view, so the activity's layout must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    public TaskActivity_ViewBinding(final TaskActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        view7f0a008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no argument, so the clicked view is dropped here.
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.rv_contentfoot = Utils.findRequiredViewAsType(source, R.id.rv_contentfoot, "field 'rv_contentfoot'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    }

    @Override
    public void unbind() {
        TaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.tvTitle = null;
        target.rvContent = null;
        target.rv_contentfoot = null;
        // After this, TaskActivity's network callbacks see refreshLayout as null, which is why
        // they check it before use.
        target.refreshLayout = null;
        target.view_statusbar = null;

        view7f0a008c.setOnClickListener(null);
        view7f0a008c = null;
    }
}
