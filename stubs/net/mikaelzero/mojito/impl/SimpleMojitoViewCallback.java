package net.mikaelzero.mojito.impl;

import android.view.View;

import net.mikaelzero.mojito.interfaces.OnMojitoListener;

/** Replacement for Mojito's SimpleMojitoViewCallback (small working replacement): a listener that ignores every event. */
public class SimpleMojitoViewCallback implements OnMojitoListener {

    @Override
    public void onClick(View view, float x, float y, int position) {
    }
}
