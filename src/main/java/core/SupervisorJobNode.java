/*
 * Because invoke cancels the job, one job can be registered as another's handler, which forms a
 * tree of jobs.
 */
package core;

import functions.Function1;

import java.util.ArrayList;

/** A job: cancel() runs each handler given to invokeOnCancel, child jobs included. */
public final class SupervisorJobNode implements Function1 {
    public volatile boolean cancelled;
    private final ArrayList<Function1> handlers = new ArrayList<>();

    public void invokeOnCancel(Function1 handler) {
        synchronized (this) {
            // After cancellation the handler is not stored but run at once, outside the lock.
            if (!cancelled) {
                handlers.add(handler);
                return;
            }
        }
        handler.invoke(null);
    }

    public void cancel() {
        ArrayList<Function1> toRun;
        synchronized (this) {
            // Repeated cancels do nothing, so each handler runs at most once.
            if (cancelled) {
                return;
            }
            cancelled = true;
            toRun = new ArrayList<>(handlers);
            handlers.clear();
        }
        // Handlers run on the cancelling thread after the lock is released.
        for (Function1 handler : toRun) {
            handler.invoke(null);
        }
    }

    @Override
    public Object invoke(Object cause) {
        cancel();
        return Unit.INSTANCE;
    }
}
