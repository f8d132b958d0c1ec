/*
 * Holds an integer lifecycle state and the scopes to notify; setState stores the new value before
 * calling each observer, so observers read the new state.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** A lifecycle's state and its observers; scopeRef holds its coroutine scope once made. */
public final class LifecycleRegistry {
    public static final int DESTROYED = 0;
    public static final int INITIALIZED = 1;
    public static final int CREATED = 2;

    public final AtomicReference scopeRef = new AtomicReference();
    public int state = INITIALIZED;
    private final ArrayList<LifecycleCoroutineScopeImpl> observers = new ArrayList<>();

    public void addObserver(LifecycleCoroutineScopeImpl observer) {
        observers.add(observer);
    }

    public void setState(int state) {
        this.state = state;
        // Iterates a copy, so an observer added during notification cannot break the loop.
        for (LifecycleCoroutineScopeImpl observer : new ArrayList<>(observers)) {
            observer.onStateChanged();
        }
    }
}
