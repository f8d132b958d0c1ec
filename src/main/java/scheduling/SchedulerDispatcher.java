/*
 * Backed by a cached pool: threads are made on demand and reused while idle, and the pool has no
 * upper bound.
 */
package scheduling;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs blocks on background threads. */
public final class SchedulerDispatcher implements Executor {
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable block) {
        pool.execute(block);
    }
}
