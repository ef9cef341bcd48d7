package androidx.fragment.app;

import android.content.Context;

/** Replacement for androidx's Fragment (small working replacement): the host activity it is attached to. */
public class Fragment {
    FragmentActivity mActivity;

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }
}
