/*
 * Adds or reattaches each page's fragment under a tag built from the container id and item id, and
 * detaches it on destroy; unlike androidx, which batches these into one transaction committed in
 * finishUpdate, this stub commits each step at once.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** Replacement for androidx's FragmentPagerAdapter (small working replacement): pages are fragments added into the pager through the FragmentManager, detached when they leave the kept range. */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0;
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    private final FragmentManager mFragmentManager;
    private final int mBehavior;
    private Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm) {
        this(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public FragmentPagerAdapter(FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Androidx throws IllegalStateException when the pager has no view id; this stub gives it
        // a generated one.
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        boolean known = fragment != null;
        if (!known) {
            fragment = getItem(position);
        }
        if (fragment != mCurrentPrimaryItem) {
            if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                fragment.mMaxState = Fragment.STARTED;
            } else {
                fragment.setUserVisibleHint(false);
            }
        }
        if (known) {
            mFragmentManager.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().add(container, fragment, name).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        mFragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss();
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mCurrentPrimaryItem) {
            return;
        }
        if (mCurrentPrimaryItem != null) {
            if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                mFragmentManager.setMaxState(mCurrentPrimaryItem, Fragment.STARTED);
            } else {
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
        }
        if (fragment != null) {
            if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                mFragmentManager.setMaxState(fragment, Fragment.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
        }
        mCurrentPrimaryItem = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
