package net.mikaelzero.mojito.loader;

import android.view.View;

/** Replacement for Mojito's OnTapCallback (small working replacement). */
public interface OnTapCallback {

    void onTap(View view, float x, float y);
}
