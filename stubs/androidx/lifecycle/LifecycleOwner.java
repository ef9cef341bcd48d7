package androidx.lifecycle;

/** Replacement for androidx.lifecycle's LifecycleOwner (small working replacement): something that has a Lifecycle. */
public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
