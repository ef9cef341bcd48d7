package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse, the media picker (picker stand-in): there is no gallery here. The picker
 * "closes" at once (on the main thread) by handing the activity's (or fragment's) onActivityResult
 * the request code with what a test's own call {@link #setPickResult} picked (RESULT_OK), or
 * RESULT_CANCELED when nothing was set. A set pick is used once.
 */
public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private static ArrayList<Uri> sPickResult;

    private final Activity mActivity;
    private final Fragment mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /** A test's own call: nobody is here to pick. The next picker answers with these media. */
    public static void setPickResult(Uri... uris) {
        sPickResult = uris == null ? null : new ArrayList<>(Arrays.asList(uris));
    }

    /** The picked media of a picker result, or null. */
    public static List<Uri> obtainResult(Intent data) {
        return data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    /**
     * mimeTypes and mediaTypeExclusive are ignored, so a set pick may hold any media type. Matisse
     * itself filters by the types asked for.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this);
    }

    /** Hands the result of the (absent) picker, at most maxSelectable media, to the activity or fragment that asked. */
    void deliverResult(int requestCode, int maxSelectable) {
        ArrayList<Uri> picked = sPickResult;
        sPickResult = null;
        if (picked != null && picked.size() > maxSelectable) {
            picked = new ArrayList<>(picked.subList(0, Math.max(maxSelectable, 0)));
        }
        Intent data = null;
        int resultCode = Activity.RESULT_CANCELED;
        if (picked != null) {
            data = new Intent();
            data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, picked);
            resultCode = Activity.RESULT_OK;
        }
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        } else if (mActivity != null) {
            try {
                java.lang.reflect.Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(mActivity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot deliver the picker result", e);
            }
        }
    }
}
