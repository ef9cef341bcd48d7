package com.fenlatec.zh.utils.face;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread for the face verification steps: SignUseCase sends its result here
 * as message 1 (arg1 1 = got the sign, 0 = failed) and the owner reads it in handleMessage.
 */
public class AppHandler extends Handler {

    public AppHandler() {
        // Bound to the main looper, so handleMessage runs on the UI thread whatever thread creates
        // the handler.
        super(Looper.getMainLooper());
    }
}
