/*
 * An Executor backed by an Android Handler. Each non-immediate instance builds an immediate
 * sibling on the same handler, and the immediate one points to itself, so construction stops after
 * one level.
 */
package coroutine;

import android.os.Handler;
import android.os.Looper;

import continuation.Continuation;
import coroutines.ContinuationImpl;
import work.PostedRunnable;

import java.util.concurrent.Executor;

/** Runs blocks on a looper's thread; the immediate variant runs inline when already there. */
public final class LooperDispatcher implements Executor {
    public final Handler handler;
    public final LooperDispatcher immediate;
    private final boolean isImmediate;

    public LooperDispatcher(Handler handler, boolean isImmediate) {
        this.handler = handler;
        this.isImmediate = isImmediate;
        this.immediate = isImmediate ? this : new LooperDispatcher(handler, true);
    }

    @Override
    public void execute(Runnable block) {
        // Only the immediate variant, called on the handler's own looper thread, runs inline;
        // otherwise the block is queued.
        if (isImmediate && Looper.myLooper() == handler.getLooper()) {
            block.run();
        } else {
            handler.post(block);
        }
    }

    /** Resumes the continuation after the delay; cancelling its job takes the wake-up off the handler. */
    public Object delay(long millis, Continuation continuation) {
        PostedRunnable task = new PostedRunnable(continuation);
        handler.postDelayed(task, millis);
        // If the job is already cancelled, the removal runs right away and takes off the task just
        // posted.
        continuation.getContext().job.invokeOnCancel(new RemoveCallbackAction(this, task));
        return ContinuationImpl.SUSPENDED;
    }
}
