/*
 * An immutable pair of job and executor; launch builds a new one per coroutine, holding a child
 * job and the chosen dispatcher.
 */
package context;

import core.SupervisorJobNode;

import java.util.concurrent.Executor;

/** What a coroutine runs in: the job that cancels it and the dispatcher that runs it. */
public final class ScopeContext {
    public final SupervisorJobNode job;
    public final Executor dispatcher;

    public ScopeContext(SupervisorJobNode job, Executor dispatcher) {
        this.job = job;
        this.dispatcher = dispatcher;
    }
}
