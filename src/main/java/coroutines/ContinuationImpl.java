/*
 * Base for resumable state machines: resumeWith re-enters invokeSuspend and passes any
 * non-SUSPENDED outcome to completion, wrapping anything thrown in a Failure.
 */
package coroutines;

import context.ScopeContext;
import continuation.Continuation;
import stdlib.Results;

import java.io.IOException;

/** A suspend function's state: invokeSuspend gives its result, or SUSPENDED until resumeWith. */
public abstract class ContinuationImpl implements Continuation {
    public static final Object SUSPENDED = new Object();
    public final Continuation completion;

    public ContinuationImpl(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result) throws IOException;

    @Override
    public ScopeContext getContext() {
        // The context always comes from the completion chain, so every step shares the outermost
        // job and dispatcher.
        return completion.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == SUSPENDED) {
                return;
            }
        } catch (Throwable thrown) {
            outcome = new Results.Failure(thrown);
        }
        completion.resumeWith(outcome);
    }
}
