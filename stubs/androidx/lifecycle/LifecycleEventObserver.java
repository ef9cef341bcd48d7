package androidx.lifecycle;

/** Replacement for androidx.lifecycle's LifecycleEventObserver (small working replacement): told of every lifecycle event. */
public interface LifecycleEventObserver extends LifecycleObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
