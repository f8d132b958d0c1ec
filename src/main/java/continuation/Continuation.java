/*
 * The callback a suspended computation resumes; getContext supplies its job and dispatcher.
 */
package continuation;

import context.ScopeContext;

public interface Continuation {
    ScopeContext getContext();

    /** Resumes with a value, or with a stdlib.Results.Failure holding what was thrown. */
    void resumeWith(Object result);
}
