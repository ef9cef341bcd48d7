/*
 * Observers are synced in the order they were added whether the state rises or falls, and no
 * thread is checked; androidx requires the main thread and lowers observers in reverse order of
 * adding.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for androidx.lifecycle's LifecycleRegistry (small working replacement): the lifecycle
 * an owner drives with handleLifecycleEvent. Each observer is brought step by step to the current
 * state, on adding and on each change, and told of every event it passes.
 */
public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner mOwner;
    private final Map<LifecycleObserver, State> mObservers = new LinkedHashMap<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        mOwner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observer == null || mObservers.containsKey(observer)) {
            return;
        }
        mObservers.put(observer, mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    public int getObserverCount() {
        return mObservers.size();
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    public void setCurrentState(State state) {
        moveTo(state);
    }

    private void moveTo(State state) {
        if (mState == state) {
            return;
        }
        mState = state;
        List<LifecycleObserver> observers = new ArrayList<>(mObservers.keySet());
        for (LifecycleObserver observer : observers) {
            sync(observer);
        }
    }

    private void sync(LifecycleObserver observer) {
        State observed = mObservers.get(observer);
        while (observed != null && observed != mState) {
            Event event = observed.compareTo(mState) < 0 ? Event.upFrom(observed) : Event.downFrom(observed);
            if (event == null) {
                break;
            }
            observed = event.getTargetState();
            mObservers.put(observer, observed);
            dispatch(observer, event);
            if (!mObservers.containsKey(observer)) {
                return;
            }
            observed = mObservers.get(observer);
        }
    }

    /**
     * Only the two listener interfaces are called; androidx also adapts observers that use
     * annotated methods.
     */
    private void dispatch(LifecycleObserver observer, Event event) {
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
            switch (event) {
                case ON_CREATE:
                    o.onCreate(mOwner);
                    break;
                case ON_START:
                    o.onStart(mOwner);
                    break;
                case ON_RESUME:
                    o.onResume(mOwner);
                    break;
                case ON_PAUSE:
                    o.onPause(mOwner);
                    break;
                case ON_STOP:
                    o.onStop(mOwner);
                    break;
                case ON_DESTROY:
                    o.onDestroy(mOwner);
                    break;
                default:
                    break;
            }
        }
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(mOwner, event);
        }
    }
}
