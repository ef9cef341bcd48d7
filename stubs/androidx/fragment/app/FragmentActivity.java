/*
 * Going up, fragments move before the lifecycle registry hears the event; going down, the registry
 * hears it first.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** Replacement for androidx's FragmentActivity (small working replacement): a platform Activity whose lifecycle drives its fragments, and which hands fragments (and their result launchers) their activity results. */
public class FragmentActivity extends Activity implements LifecycleOwner {
    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    private final SparseArray<ResultHandler> mResultHandlers = new SparseArray<>();
    private int mNextResultSlot = 1;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments reach VIEW_CREATED here, unlike androidx, which only creates them in onCreate.
        // A fragment whose container is not yet in the content view waits until onStart raises the
        // state.
        mFragments.dispatch(Fragment.VIEW_CREATED);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(Fragment.ACTIVITY_CREATED);
        mFragments.dispatch(Fragment.STARTED);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatch(Fragment.RESUMED);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        mFragments.dispatch(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        mFragments.dispatch(Fragment.ACTIVITY_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        mFragments.dispatch(Fragment.INITIALIZING);
        super.onDestroy();
    }

    /** Where a result started through this activity for a fragment goes. */
    interface ResultHandler {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        startActivityForHandler(intent, requestCode, fragment::onActivityResult);
    }

    /** Starts an activity whose result goes to handler; the request code's upper 16 bits remember it. */
    void startActivityForHandler(Intent intent, int requestCode, ResultHandler handler) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int slot = mNextResultSlot;
        mNextResultSlot = mNextResultSlot % 0x7fff + 1;
        mResultHandlers.put(slot, handler);
        startActivityForResult(intent, (slot << 16) | requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int slot = requestCode >>> 16;
        if (slot != 0) {
            ResultHandler handler = mResultHandlers.get(slot);
            mResultHandlers.remove(slot);
            if (handler != null) {
                handler.onResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
