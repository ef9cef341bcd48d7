package androidx.lifecycle;

/**
 * Replacement for androidx.lifecycle's LifecycleObserver (small working replacement): the marker of
 * lifecycle observers. LifecycleRegistry calls observers that are LifecycleEventObserver or
 * DefaultLifecycleObserver.
 */
public interface LifecycleObserver {
}
