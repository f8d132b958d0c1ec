/*
 * A suspend block that hooks a lifecycle scope to its registry: when run once, it subscribes the
 * scope, or cancels the scope's job at once if the lifecycle has already ended.
 */
package androidx.lifecycle;

import continuation.Continuation;
import core.Unit;
import coroutines.SuspendLambda;

/** Registers the scope with its lifecycle, or cancels it when the lifecycle is already destroyed. */
public final class RegisterScopeCoroutine extends SuspendLambda {
    public final LifecycleCoroutineScopeImpl scope;

    public RegisterScopeCoroutine(LifecycleCoroutineScopeImpl scope, Continuation continuation) {
        super(continuation);
        this.scope = scope;
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        return new RegisterScopeCoroutine(scope, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // States are ordered DESTROYED 0 < INITIALIZED 1 < CREATED 2, so only DESTROYED takes the
        // cancel branch.
        if (scope.lifecycle.state >= LifecycleRegistry.INITIALIZED) {
            scope.lifecycle.addObserver(scope);
        } else {
            scope.context.job.cancel();
        }
        return Unit.INSTANCE;
    }
}
