// Stand-in for a slot of the task pool.
package tasks;

public class TaskSlot {
    public final Runnable trigger;
    public Task assigned;

    public TaskSlot(Runnable trigger) {
        this.trigger = trigger;
    }
}
