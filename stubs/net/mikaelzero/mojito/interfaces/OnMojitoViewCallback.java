package net.mikaelzero.mojito.interfaces;

/** Replacement for Mojito's content callback (small working replacement): lets a content loader close the viewer. */
public interface OnMojitoViewCallback {

    void onFinish();
}
