package net.mikaelzero.mojito.loader;

import android.view.View;

/** Replacement for Mojito's OnLongTapCallback (small working replacement). */
public interface OnLongTapCallback {

    void onLongTap(View view, float x, float y);
}
