package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Replacement for RxAndroid's AndroidSchedulers (small working replacement): runs work on the main looper. */
public final class AndroidSchedulers {
    private static final Scheduler MAIN_THREAD = Schedulers.from(
            command -> new Handler(Looper.getMainLooper()).post(command));

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
