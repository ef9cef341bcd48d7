package net.mikaelzero.mojito.interfaces;

import android.content.Context;
import android.view.View;

/** Replacement for Mojito's IProgress (small working replacement): the loading indicator shown over an image. */
public interface IProgress {

    View getProgressView(Context context);

    void onProgress(int progress);
}
