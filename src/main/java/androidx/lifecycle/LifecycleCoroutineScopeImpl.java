package androidx.lifecycle;

import context.ScopeContext;
import scope.CoroutineScope;

/** A coroutine scope that is cancelled, with all it launched, when its lifecycle is destroyed. */
public final class LifecycleCoroutineScopeImpl implements CoroutineScope {
    public final u_2 lifecycle;
    public final ScopeContext context;

    public LifecycleCoroutineScopeImpl(u_2 lifecycle, ScopeContext context) {
        this.lifecycle = lifecycle;
        this.context = context;
    }

    @Override
    public ScopeContext getCoroutineContext() {
        return context;
    }

    public void onStateChanged() {
        if (lifecycle.state == u_2.DESTROYED) {
            context.job.cancel();
        }
    }
}
