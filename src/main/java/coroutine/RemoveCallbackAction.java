/*
 * Wraps a dispatcher and a posted runnable so that invoking this callback with any argument
 * removes that runnable from the dispatcher's handler queue.
 */
package coroutine;

import functions.Function1;

import core.Unit;

import work.PostedRunnable;

public final class RemoveCallbackAction implements Function1 {
    public final LooperDispatcher owner;
    public final PostedRunnable task;

    public RemoveCallbackAction(LooperDispatcher dispatcher, PostedRunnable runnable) {
        this.owner = dispatcher;
        this.task = runnable;
    }

    /**
     * The argument is ignored, and Unit is returned as the function result.
     */
    @Override
    public final Object invoke(Object obj) {
        this.owner.handler.removeCallbacks(this.task);
        return Unit.INSTANCE;
    }
}
