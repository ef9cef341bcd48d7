package com.fenlatec.zh.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the video tiles of a call, one VideoCallLayout per user id. The other party fills the
 * layout; one's own tile fills it while alone and floats small at the top right once anyone else
 * has a tile.
 */
public class TRTCVideoLayout extends RelativeLayout {
    /**
     * Insertion order decides the order in which tiles are laid out.
     */
    private final Map<String, VideoCallLayout> mLayouts = new LinkedHashMap<>();
    private String mMySelfUserId;

    public TRTCVideoLayout(Context context) {
        super(context);
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        mMySelfUserId = userId;
        // Which tile is the small one depends on one's own id, so the layout is redone.
        relayout();
    }

    /**
     * The tile of userId, or null if it has none.
     */
    public VideoCallLayout findCloudViewView(String userId) {
        return userId == null ? null : mLayouts.get(userId);
    }

    /**
     * Returns the tile of userId, adding one if it has none; null for a null id.
     */
    public VideoCallLayout allocCloudVideoView(String userId) {
        if (userId == null) {
            return null;
        }
        VideoCallLayout layout = mLayouts.get(userId);
        if (layout == null) {
            layout = new VideoCallLayout(getContext());
            layout.setUserId(userId);
            mLayouts.put(userId, layout);
            addView(layout);
            // A second user's tile shrinks one's own tile to the corner.
            relayout();
        }
        return layout;
    }

    public void recyclerCloudViewView(String userId) {
        VideoCallLayout layout = userId == null ? null : mLayouts.remove(userId);
        if (layout != null) {
            removeView(layout);
            // Removing the last other tile lets one's own tile fill the layout again.
            relayout();
        }
    }

    private void relayout() {
        // With mMySelfUserId null every tile counts as another user's, and each one fills the
        // layout.
        boolean hasOther = false;
        for (String userId : mLayouts.keySet()) {
            if (!userId.equals(mMySelfUserId)) {
                hasOther = true;
            }
        }
        VideoCallLayout small = null;
        for (Map.Entry<String, VideoCallLayout> entry : mLayouts.entrySet()) {
            LayoutParams params;
            if (hasOther && entry.getKey().equals(mMySelfUserId)) {
                small = entry.getValue();
                // 110 by 160 dp, 100 dp from the top and 12 dp from the right edge.
                params = new LayoutParams(dp(110), dp(160));
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_TOP);
                params.topMargin = dp(100);
                params.rightMargin = dp(12);
            } else {
                params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Full-size tiles cannot be dragged, and any drag offset is dropped. Whether the
                // small tile can move is left as it was.
                entry.getValue().setMoveable(false);
            }
            entry.getValue().setLayoutParams(params);
        }
        // The small tile is drawn over the full one.
        if (small != null) {
            small.bringToFront();
        }
    }

    /**
     * Density-independent pixels to pixels, truncated; for example dp(12) at density 2.0 is 24 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
