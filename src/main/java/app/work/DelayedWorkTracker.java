package app.work;

import java.util.HashMap;

import worklog.WorkLogger;
import workrunner.DelayedRunner;

/**
 * Holds the scheduler and runner used for work that starts after a delay.
 */
public final class DelayedWorkTracker {
    /**
     * ScheduleRunnable also logs under this tag.
     */
    public static final String TAG = WorkLogger.tagFor("DelayedWorkTracker");

    public final WorkScheduler scheduler;
    public final DelayedRunner clock;

    /**
     * Raw map, empty at construction. Its key and value types are not declared here.
     */
    public final HashMap pending;

    public DelayedWorkTracker(WorkScheduler scheduler, DelayedRunner clock) {
        this.scheduler = scheduler;
        this.clock = clock;
        pending = new HashMap();
    }
}
