// Stand-in for a pooled task.
package tasks;

import holders.Holder;

public class Task {
    public final Runnable setup;
    public final Holder owner;
    private final Integer key;

    public Task(Runnable setup, Holder owner, Integer key) {
        this.setup = setup;
        this.owner = owner;
        this.key = key;
    }

    public Integer getKey() {
        return key;
    }
}
