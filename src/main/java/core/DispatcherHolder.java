/*
 * Holds one background dispatcher, created when the class loads and shared by its users.
 */
package core;

import scheduling.SchedulerDispatcher;

public final class DispatcherHolder {
    public static final SchedulerDispatcher defaultDispatcher = new SchedulerDispatcher();
}
