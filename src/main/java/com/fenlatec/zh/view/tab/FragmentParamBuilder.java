/*
 * Collects the tab's fields in mutable builder state and only checks and copies them into an
 * immutable FragmentParam in build(). The builder can be reused, so a second build() carries over
 * values set earlier.
 */
package com.fenlatec.zh.view.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Chained builder for one FragmentParam:
 * FragmentParamBuilder.create().withName(..).withClazz(..).withBundle(..).withViewHolder(..).build().
 * A fragment class is required; the name, arguments and view holder may be left out.
 */
public class FragmentParamBuilder {
    private String mName;
    private Class<? extends Fragment> mClazz;
    private Bundle mBundle;
    private LabelViewHolder mViewHolder;

    /**
     * Private, so instances come only from create().
     */
    private FragmentParamBuilder() {
    }

    public static FragmentParamBuilder create() {
        return new FragmentParamBuilder();
    }

    public FragmentParamBuilder withName(String name) {
        mName = name;
        return this;
    }

    public FragmentParamBuilder withClazz(Class<? extends Fragment> clazz) {
        mClazz = clazz;
        return this;
    }

    public FragmentParamBuilder withBundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public FragmentParamBuilder withViewHolder(LabelViewHolder viewHolder) {
        mViewHolder = viewHolder;
        return this;
    }

    public FragmentParam build() {
        // A missing fragment class fails here at build time rather than later when a pager creates
        // the page.
        if (mClazz == null) {
            throw new IllegalStateException("FragmentParam needs a fragment class");
        }
        // A null name becomes "", so the tab's page title is an empty string rather than null.
        return new FragmentParam(mName == null ? "" : mName, mClazz, mBundle, mViewHolder);
    }
}
