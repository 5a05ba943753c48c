// Stand-in for a job queue with an optional blocker; it is active while jobs are pending.
package tasks;

import java.util.ArrayList;
import java.util.List;

import jobs.PendingJob;

public class TaskQueue {
    public final List<PendingJob> pending = new ArrayList<>();
    public Object blocker;

    public boolean isActive() {
        return !pending.isEmpty();
    }
}
