/*
 * Starts coroutines and moves them between executors. launch makes a child job that cancels along
 * with the scope's job, and runs the block with a completion that reports failures. withContext
 * runs a block on another executor and resumes the caller on the caller's own dispatcher. Both go
 * through start, which turns a throw into a Failure, and dispatch, which drops a queued block once
 * its job is cancelled.
 */
package core;

import context.HandlerElement;
import context.ScopeContext;
import continuation.Continuation;
import coroutine.ExceptionPreHandler;
import coroutines.ContinuationImpl;
import functions.Function2;
import scope.CoroutineScope;
import stdlib.Results;

import java.util.concurrent.Executor;

public final class CoroutineBuilders {
    public static final HandlerElement preHandler = new ExceptionPreHandler();

    /**
     * Starts block as a child job of the scope, on context, or on the scope's dispatcher when mask
     * has 1 set (context left out).
     */
    public static void launch(CoroutineScope scope, Executor context, Function2 block, int mask) {
        ScopeContext parent = scope.getCoroutineContext();
        SupervisorJobNode job = new SupervisorJobNode();
        // The child job is itself the handler, so a parent cancel cascades to it; if the parent is
        // already cancelled, the child is cancelled at once.
        parent.job.invokeOnCancel(job);
        ScopeContext coroutineContext = new ScopeContext(job, (mask & 1) != 0 ? parent.dispatcher : context);
        Continuation coroutine = new Continuation() {
            @Override
            public ScopeContext getContext() {
                return coroutineContext;
            }

            @Override
            public void resumeWith(Object result) {
                // Success is ignored; a failure goes to the pre-handler and then to the current
                // thread's uncaught-exception handler.
                if (result instanceof Results.Failure) {
                    Throwable exception = ((Results.Failure) result).exception;
                    preHandler.handleException(exception);
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
                }
            }
        };
        dispatch(coroutineContext, () -> start(block, scope, coroutine));
    }

    /** Runs block on dispatcher, then resumes continuation on its own dispatcher with the outcome. */
    public static Object withContext(Executor dispatcher, Function2 block, Continuation continuation) {
        ScopeContext callerContext = continuation.getContext();
        // The block gets a null receiver and the caller's context, so a delay inside it registers
        // on the caller's job.
        dispatcher.execute(() -> start(block, null, new Continuation() {
            @Override
            public ScopeContext getContext() {
                return callerContext;
            }

            @Override
            public void resumeWith(Object result) {
                dispatch(callerContext, () -> continuation.resumeWith(result));
            }
        }));
        // Always suspends, even if the block finishes at once; the result arrives only through
        // continuation.resumeWith.
        return ContinuationImpl.SUSPENDED;
    }

    private static void start(Function2 block, Object receiver, Continuation completion) {
        Object result;
        try {
            result = block.invoke(receiver, completion);
            // A suspended block reports later through completion itself.
            if (result == ContinuationImpl.SUSPENDED) {
                return;
            }
        } catch (Throwable thrown) {
            result = new Results.Failure(thrown);
        }
        completion.resumeWith(result);
    }

    private static void dispatch(ScopeContext context, Runnable block) {
        context.dispatcher.execute(() -> {
            if (!context.job.cancelled) {
                block.run();
            }
        });
    }
}
