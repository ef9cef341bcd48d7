/*
 * A scrolling headline ticker fed by the HeadLinesManager singleton. Full lists from onCallback
 * and single items from onNewMessage go to a VerticalScrollTextView. That text view's animation
 * callbacks report the seconds shown in the clock. A debounced tap opens a web page, and onDestroy
 * must be called to drop the manager callback.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.NoTitleWebActivity;
import com.fenlatec.zh.bean.home.HeadlinesInfo;
import com.fenlatec.zh.helper.HeadLinesManager;

import java.util.List;

public class HeadLinesView extends FrameLayout implements VerticalScrollTextView.OnAnimationListener, HeadLinesManager.OnResponseCallback {
    private Context mContext;
    private TextView tv_clock;
    private VerticalScrollTextView tv_content;
    private ImageView tv_go;

    public HeadLinesView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public HeadLinesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public HeadLinesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_headlines, this);
        tv_clock = view.findViewById(R.id.tv_clock);
        tv_content = view.findViewById(R.id.tv_content);
        tv_go = view.findViewById(R.id.tv_go);
        // Paired with onDestroy, which removes this view from the manager's response callbacks.
        HeadLinesManager.get().addResponseCallback(this);
        tv_content.setOnAnimationListener(this);
        ClickUtils.applySingleDebouncing(this, v -> {
            NoTitleWebActivity.onLauncher(getContext(), "https://center.appsite.example/page/upTv/upTv.html");
        });
    }

    @Override
    public void outAnimation(int time) {
    }

    @Override
    public void onTick(int time) {
        // The value is printed as given with an "s" suffix; no unit conversion happens here.
        tv_clock.setText(time + "s");
    }

    @Override
    public void inAnimation(int time) {
        tv_clock.setText(time + "s");
    }

    @Override
    public void onCallback(List<HeadlinesInfo> mList) {
        // Only a non-empty list is passed on. A null or empty response leaves the scroller's
        // current data as it is.
        if (mList != null && !mList.isEmpty()) tv_content.setDate(mList);
    }

    @Override
    public void onNewMessage(HeadlinesInfo headlinesInfo) {
        // Each non-null new item goes to the scroller through addData; null is ignored.
        if (headlinesInfo != null) tv_content.addData(headlinesInfo);
    }

    public void onDestroy() {
        HeadLinesManager.get().removeResponseCallback(this);
    }
}
