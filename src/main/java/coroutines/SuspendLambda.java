/*
 * invoke treats this instance as a template: create builds a new copy bound to the given
 * completion, which starts with Unit as its first result, and invoke never uses the template's own
 * completion.
 */
package coroutines;

import continuation.Continuation;
import core.Unit;
import functions.Function2;

/** A suspend block: invoke(receiver, completion) runs a fresh copy made by create. */
public abstract class SuspendLambda extends ContinuationImpl implements Function2 {
    public SuspendLambda(Continuation completion) {
        super(completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public abstract Object invokeSuspend(Object result);

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((SuspendLambda) create((Continuation) completion, receiver)).invokeSuspend(Unit.INSTANCE);
    }
}
