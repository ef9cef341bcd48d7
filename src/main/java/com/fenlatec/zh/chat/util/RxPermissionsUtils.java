package com.fenlatec.zh.chat.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * Runtime permissions. A request the user has already allowed answers at once; otherwise the
 * system asks through the activity (a small fragment without a view receives the answer) and the
 * callback hears whether every permission was granted.
 */
public class RxPermissionsUtils {
    private static final String FRAGMENT_TAG = "RxPermissionsUtils";

    /**
     * Whether every one of permissions is granted.
     */
    public static boolean checkPermissionsIsGranted(Activity activity, String... permissions) {
        // A null activity counts as not granted.
        if (activity == null) {
            return false;
        }
        // An empty permissions list grants at once: the loop never runs.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for permissions; callback hears true when all are granted. A finished activity answers
     * false.
     */
    public static void checkPermissionRequest(Activity activity, RxPermissionCallback callback, String... permissions) {
        // With no activity the callback is never called.
        if (activity == null) {
            return;
        }
        if (checkPermissionsIsGranted(activity, permissions)) {
            callback.onPermissionCallback(true);
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            callback.onPermissionCallback(false);
            return;
        }
        // One fragment per activity is reused, found by its tag, so repeated requests do not stack
        // fragments.
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before request calls
            // requestPermissions on it.
            manager.executePendingTransactions();
        }
        fragment.request(permissions, callback);
    }

    /**
     * Carries the requests to the system and hands each answer to the callback that asked.
     */
    public static class PermissionFragment extends Fragment {
        private final SparseArray<RxPermissionCallback> mCallbacks = new SparseArray<>();
        private int mNextCode = 1;

        void request(String[] permissions, RxPermissionCallback callback) {
            int code = mNextCode;
            // Codes cycle 1 to 255 (255 % 255 + 1 = 1), so a code is reused only after 255 later
            // requests; a request still waiting that long would have its callback replaced.
            mNextCode = mNextCode % 0xff + 1;
            mCallbacks.put(code, callback);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The callback is removed before use, so a second result for the same code finds
            // nothing and is ignored.
            RxPermissionCallback callback = mCallbacks.get(requestCode);
            mCallbacks.remove(requestCode);
            if (callback == null) {
                return;
            }
            // An interrupted request comes back with no results and counts as refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            callback.onPermissionCallback(granted);
        }
    }
}
