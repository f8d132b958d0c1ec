/*
 * When run, resumes the held continuation with Unit.INSTANCE, so the waiting code carries on on
 * whatever thread runs this.
 */
package work;

import continuation.Continuation;
import core.Unit;

public final class PostedRunnable implements Runnable {
    public final Continuation continuation;

    public PostedRunnable(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void run() {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
