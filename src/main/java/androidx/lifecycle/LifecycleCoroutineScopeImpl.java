/*
 * Ties a coroutine scope to a LifecycleRegistry: the registry calls onStateChanged on each state
 * change, and reaching DESTROYED cancels the scope's job, which in turn cancels every child job
 * that launch registered on it.
 */
package androidx.lifecycle;

import context.ScopeContext;
import scope.CoroutineScope;

/** A coroutine scope that is cancelled, with all it launched, when its lifecycle is destroyed. */
public final class LifecycleCoroutineScopeImpl implements CoroutineScope {
    public final LifecycleRegistry lifecycle;
    public final ScopeContext context;

    public LifecycleCoroutineScopeImpl(LifecycleRegistry lifecycle, ScopeContext context) {
        this.lifecycle = lifecycle;
        this.context = context;
    }

    @Override
    public ScopeContext getCoroutineContext() {
        return context;
    }

    public void onStateChanged() {
        if (lifecycle.state == LifecycleRegistry.DESTROYED) {
            context.job.cancel();
        }
    }
}
