// Stand-in for a queued job.
package jobs;

public class PendingJob {
    public final Runnable action;

    public PendingJob(Runnable action) {
        this.action = action;
    }
}
