package com.fenlatec.zh.view.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One tab of a TabFragmentAdapter: its label text, the fragment class shown for it, the arguments
 * that fragment is created with, and the view holder drawing its label in the TabPagerLayout.
 * Built through FragmentParamBuilder.
 */
public class FragmentParam {
    private final String mName;
    private final Class<? extends Fragment> mClazz;
    private final Bundle mBundle;
    private final LabelViewHolder mViewHolder;

    /**
     * Package-private. FragmentParamBuilder.build() creates these with a non-null class and a
     * non-null name.
     */
    FragmentParam(String name, Class<? extends Fragment> clazz, Bundle bundle, LabelViewHolder viewHolder) {
        mName = name;
        mClazz = clazz;
        mBundle = bundle;
        mViewHolder = viewHolder;
    }

    public String getName() {
        return mName;
    }

    public Class<? extends Fragment> getClazz() {
        return mClazz;
    }

    /**
     * May be null; the fragment then gets no arguments.
     */
    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * May be null; TabPagerLayout then uses a plain LabelViewHolder.
     */
    public LabelViewHolder getViewHolder() {
        return mViewHolder;
    }
}
