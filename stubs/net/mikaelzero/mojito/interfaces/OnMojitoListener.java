package net.mikaelzero.mojito.interfaces;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import net.mikaelzero.mojito.MojitoView;

/**
 * Replacement for Mojito's viewer listener (small working replacement): every event has an empty
 * default, so a listener overrides only what it needs. The viewer closing is told both with and
 * without the page index.
 */
public interface OnMojitoListener {

    default void onClick(View view, float x, float y, int position) {
    }

    default void onLongClick(FragmentActivity activity, View view, float x, float y, int position) {
    }

    default void onShowFinish(MojitoView mojitoView, boolean showImmediately) {
    }

    default void onMojitoViewFinish() {
    }

    default void onMojitoViewFinish(int pagePosition) {
    }

    default void onDrag(MojitoView view, float moveX, float moveY) {
    }

    default void onLongImageMove(float ratio) {
    }

    default void onStartAnim(int position) {
    }

    default void onViewPageSelected(int position) {
    }
}
