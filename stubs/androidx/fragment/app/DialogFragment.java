/*
 * mDismissed is false from show until the first dismissal, so dismissal does not run twice when
 * dismiss and the dialog's own dismiss callback both fire.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Replacement for androidx's DialogFragment (small working replacement): a fragment shown in its own Dialog, which is shown while the fragment is started and dismissed with it. */
public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private boolean mCancelable = true;
    private Dialog mDialog;
    private boolean mDismissed = true;

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        dismissInternal();
    }

    public void dismissAllowingStateLoss() {
        dismissInternal();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissInternal();
    }

    private void dismissInternal() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mFragmentManager != null) {
            // Both dismiss paths commit allowing state loss, unlike androidx, whose dismiss uses a
            // plain commit.
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    View performCreateView(LayoutInflater inflater, ViewGroup container) {
        mDialog = onCreateDialog(null);
        View view = super.performCreateView(LayoutInflater.from(mDialog.getContext()), null);
        if (view != null) {
            mDialog.setContentView(view);
        }
        mDialog.setCancelable(mCancelable);
        mDialog.setOnDismissListener(this);
        return view;
    }

    @Override
    void performStart() {
        super.performStart();
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            Dialog dialog = mDialog;
            mDialog = null;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
