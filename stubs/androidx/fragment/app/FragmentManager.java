/*
 * A fragment's target state is the manager's state, capped by its max state, held at CREATED when
 * it is detached and INITIALIZING when it is removed. moveToState walks up, then down, one step at
 * a time, and re-reads the target after each step because callbacks may change it.
 */
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Replacement for androidx's FragmentManager (small working replacement): runs transactions at once, puts fragment views into their containers and moves fragments along with the host's state. */
public class FragmentManager {
    final FragmentActivity mActivity;
    final Fragment mParent;
    int mState = Fragment.INITIALIZING;
    /** Fragments added and attached, in the order they were added. */
    final List<Fragment> mAdded = new ArrayList<>();
    /** Every fragment this manager knows, including detached ones. */
    final List<Fragment> mActive = new ArrayList<>();

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(mAdded));
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    FragmentActivity getHost() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    /** Sets this manager's state and brings every fragment it holds to match. */
    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f);
        }
    }

    void addFragment(Fragment f, int containerId, ViewGroup container, String tag) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already held by another FragmentManager");
        }
        f.mContainerId = containerId;
        f.mContainer = container;
        if (tag != null) {
            f.mTag = tag;
        }
        f.mAdded = true;
        f.mRemoving = false;
        f.mDetached = false;
        mAdded.add(f);
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        moveToState(f);
    }

    void replaceFragment(Fragment f, int containerId, String tag) {
        for (Fragment old : new ArrayList<>(mAdded)) {
            if (old != f && old.mContainerId == containerId) {
                removeFragment(old);
            }
        }
        if (!mAdded.contains(f)) {
            addFragment(f, containerId, null, tag);
        }
    }

    void removeFragment(Fragment f) {
        if (!mActive.contains(f)) {
            return;
        }
        f.mRemoving = true;
        f.mAdded = false;
        mAdded.remove(f);
        moveToState(f);
        mActive.remove(f);
        f.mRemoving = false;
        f.mDetached = false;
        f.mContainer = null;
    }

    void detachFragment(Fragment f) {
        if (f.mDetached) {
            return;
        }
        f.mDetached = true;
        mAdded.remove(f);
        moveToState(f);
    }

    void attachFragment(Fragment f) {
        if (!f.mDetached) {
            return;
        }
        f.mDetached = false;
        if (!mAdded.contains(f)) {
            mAdded.add(f);
        }
        moveToState(f);
    }

    void setMaxState(Fragment f, int maxState) {
        f.mMaxState = maxState;
        if (mActive.contains(f)) {
            moveToState(f);
        }
    }

    private int targetState(Fragment f) {
        if (f.mRemoving || !mActive.contains(f)) {
            return Fragment.INITIALIZING;
        }
        int target = Math.min(mState, f.mMaxState);
        if (f.mDetached) {
            target = Math.min(target, Fragment.CREATED);
        }
        return target;
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainer != null) {
            return f.mContainer;
        }
        if (f.mContainerId == 0) {
            return null;
        }
        View found = null;
        if (mParent != null) {
            if (mParent.mView != null) {
                found = mParent.mView.findViewById(f.mContainerId);
            }
        } else if (mActivity != null) {
            found = mActivity.findViewById(f.mContainerId);
        }
        return found instanceof ViewGroup ? (ViewGroup) found : null;
    }

    void moveToState(Fragment f) {
        int target = targetState(f);
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.performAttach(getHost(), this);
                    f.performCreate();
                    break;
                case Fragment.CREATED: {
                    ViewGroup container = findContainer(f);
                    if (f.mContainerId != 0 && container == null) {
                        if (mState >= Fragment.ACTIVITY_CREATED) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                        }
                        // The container is not there yet (e.g. the parent's view is still being built).
                        return;
                    }
                    View view = f.performCreateView(LayoutInflater.from(getHost()), container);
                    if (view != null && container != null) {
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        container.addView(view);
                    }
                    f.performViewCreated();
                    break;
                }
                case Fragment.VIEW_CREATED:
                    f.performActivityCreated();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    break;
                default:
                    return;
            }
            target = targetState(f);
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    // Unlike androidx, no view state is saved at this step, so a view built again
                    // later starts fresh.
                    f.mState = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED: {
                    f.performDestroyView();
                    View view = f.mView;
                    if (view != null && view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    f.mView = null;
                    break;
                }
                case Fragment.CREATED:
                    f.performDestroy();
                    f.performDetach();
                    break;
                default:
                    return;
            }
            target = targetState(f);
        }
    }
}
