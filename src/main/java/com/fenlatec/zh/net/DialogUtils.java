/*
 * Holds at most one lazily built XPopup loading view per instance. showProgress creates it on
 * first use for a live activity and skips showing when it is already visible. dismissProgress
 * hides it and drops the reference, so the next show builds a fresh popup.
 */
package com.fenlatec.zh.net;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenlatec.zh.view.LoadView;
import com.lxj.xpopup.XPopup;

public class DialogUtils {
    private LoadView mLoadDialog;

    private void initLoadView(Context context) {
        // Touch-outside and back-press dismissal are both off, so only dismissProgress closes it.
        mLoadDialog = (LoadView) new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(new LoadView(context));
    }

    public void showProgress(FragmentActivity context, String data) {
        // When the activity is null or finishing, nothing is built or shown.
        if (context != null && !context.isFinishing()) {
            if (mLoadDialog == null) {
                initLoadView(context);
            }
            if (mLoadDialog.isShow()) {
                return;
            }
            mLoadDialog.show();
        }
    }


    public void dismissProgress() {
        if (mLoadDialog != null && mLoadDialog.isShow()) {
            mLoadDialog.dismiss();
            // Clearing the reference matches isDestroyOnDismiss(true), so a destroyed popup is
            // never shown again.
            mLoadDialog = null;
        }
    }
}
