package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Replacement for Glide's Glide (small working replacement): with(...) gives a RequestManager for the caller's context. */
public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Fragment fragment) {
        Context context = fragment.getContext();
        // A detached fragment does not throw here, unlike Glide.
        return new RequestManager(context != null ? context : fragment.getActivity());
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }
}
