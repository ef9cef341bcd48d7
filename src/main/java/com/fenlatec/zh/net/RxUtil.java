/*
 * Supplies transformers that subscribe on the io scheduler and deliver results on the main thread.
 * The activity and fragment variants both go through withLoading, which adds a loading dialog only
 * when one is asked for and the activity is still usable.
 */
package com.fenlatec.zh.net;

import android.app.Activity;

import com.fenlatec.zh.view.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and hands its result to the main thread, optionally with a
 * loading box over the screen until it ends.
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper(RxAppCompatActivity activity, boolean showLoading, String msg) {
        return withLoading(activity, showLoading, msg);
    }

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper(RxFragment fragment, boolean showLoading, String msg) {
        return withLoading(fragment.getActivity(), showLoading, msg);
    }

    private static <T> ObservableTransformer<T, T> withLoading(Activity activity, boolean showLoading, String msg) {
        // With no loading wanted, or no live activity (a detached fragment gives null), it falls
        // back to the plain transformer so no dialog is built for a dead window.
        if (!showLoading || activity == null || activity.isFinishing()) {
            return rxSchedulerHelper();
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingMsg(msg);
        // doFinally dismisses the dialog on completion, error or disposal alike.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> dialog.show())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(dialog::dismiss);
    }
}
