package net.mikaelzero.mojito.loader;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import net.mikaelzero.mojito.interfaces.OnMojitoViewCallback;

/**
 * Replacement for Mojito's ContentLoader (small working replacement): shows one page of the viewer
 * (init, then providerView is shown and loadAnimFinish called; beginBackToMin when it closes).
 */
public interface ContentLoader {

    void init(Context context, String originUrl, String targetUrl, OnMojitoViewCallback callback);

    View providerRealView();

    View providerView();

    boolean needReBuildSize();

    boolean dispatchTouchEvent(boolean isDrag, boolean isActionUp, boolean isDown, boolean isHorizontal);

    void onTapCallback(OnTapCallback onTapCallback);

    void onLongTapCallback(OnLongTapCallback onLongTapCallback);

    RectF getDisplayRect();

    void loadAnimFinish();

    void pageChange(boolean isHidden);

    void beginBackToMin(boolean isResetSize);

    void backToNormal();

    boolean isLongImage(int width, int height);

    boolean useTransitionApi();

    void dragging(int width, int height, float ratio);
}
