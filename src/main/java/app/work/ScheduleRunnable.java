/*
 * When run, logs a debug line with the work item's id, then passes the same item to the scheduler
 * held by the tracker.
 */
package app.work;

import worklog.WorkLogger;
import workmodel.WorkItem;

/**
 * Hands a delayed work item to the tracker's scheduler when run.
 */
public final class ScheduleRunnable implements Runnable {
   public final DelayedWorkTracker tracker;
   public final WorkItem workSpec;

    public ScheduleRunnable(DelayedWorkTracker tracker, WorkItem workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        WorkLogger.get().debug(DelayedWorkTracker.TAG, "Scheduling work " + workSpec.id);

        // The log line is written first, so it appears even if scheduling throws.
        tracker.scheduler.schedule(workSpec);
    }
}
