/*
 * State climbs one step at a time from INITIALIZING to RESUMED and falls back the same way. Each
 * perform method moves the child manager after itself going up and before itself going down.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/** Replacement for androidx's Fragment (small working replacement): a fragment whose lifecycle its FragmentManager drives from the host's. */
public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int ACTIVITY_CREATED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    int mState = INITIALIZING;
    int mMaxState = RESUMED;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    Fragment mParentFragment;
    final FragmentManager mChildFragmentManager = new FragmentManager(null, this);
    Bundle mArguments;
    View mView;
    int mContainerId;
    ViewGroup mContainer;
    String mTag;
    boolean mAdded;
    boolean mRemoving;
    boolean mDetached;
    boolean mUserVisibleHint = true;

    public Fragment() {
    }

    public FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public View getView() {
        return mView;
    }

    public final String getTag() {
        return mTag;
    }

    public final int getId() {
        return mContainerId;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isResumed() {
        return mState >= RESUMED;
    }

    public final boolean isVisible() {
        return isAdded() && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        return mChildFragmentManager;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A launcher that starts the contract's intent from the host activity and hands the parsed result to callback. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // This works at any time, unlike androidx, which throws when registering after the
        // fragment is created. The callback lives only in the launcher and the host's handler
        // table, so a result that returns to a re-created activity is dropped.
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                FragmentActivity host = requireActivity();
                host.startActivityForHandler(contract.createIntent(host, input), 0,
                        (requestCode, resultCode, data) -> callback.onActivityResult(contract.parseResult(resultCode, data)));
            }
        };
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    // Steps the FragmentManager calls; each sets the state first, as androidx does.

    void performAttach(FragmentActivity host, FragmentManager manager) {
        mHost = host;
        mFragmentManager = manager;
        mParentFragment = manager.mParent;
        onAttach(host);
    }

    void performCreate() {
        mState = CREATED;
        // Every callback here gets a null Bundle, unlike androidx, which passes the state saved
        // before the activity was re-created.
        onCreate(null);
        mChildFragmentManager.dispatch(CREATED);
    }

    View performCreateView(LayoutInflater inflater, ViewGroup container) {
        mView = onCreateView(inflater, container, null);
        return mView;
    }

    void performViewCreated() {
        if (mView != null) {
            onViewCreated(mView, null);
        }
        mState = VIEW_CREATED;
        mChildFragmentManager.dispatch(VIEW_CREATED);
    }

    void performActivityCreated() {
        mState = ACTIVITY_CREATED;
        onActivityCreated(null);
        mChildFragmentManager.dispatch(ACTIVITY_CREATED);
    }

    void performStart() {
        mState = STARTED;
        onStart();
        mChildFragmentManager.dispatch(STARTED);
    }

    void performResume() {
        mState = RESUMED;
        onResume();
        mChildFragmentManager.dispatch(RESUMED);
    }

    void performPause() {
        mChildFragmentManager.dispatch(STARTED);
        mState = STARTED;
        onPause();
    }

    void performStop() {
        mChildFragmentManager.dispatch(ACTIVITY_CREATED);
        mState = ACTIVITY_CREATED;
        onStop();
    }

    void performDestroyView() {
        mChildFragmentManager.dispatch(CREATED);
        mState = CREATED;
        onDestroyView();
    }

    void performDestroy() {
        mChildFragmentManager.dispatch(INITIALIZING);
        mState = INITIALIZING;
        onDestroy();
    }

    void performDetach() {
        onDetach();
        mHost = null;
        mParentFragment = null;
        mFragmentManager = null;
    }
}
