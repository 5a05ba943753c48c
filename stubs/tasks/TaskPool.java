// Stand-in for a pool of task slots: queued tasks go to free slots.
package tasks;

import app.task.dispatch.ActionDispatcher;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;

public class TaskPool {
    public final HashSet<TaskSlot> available = new HashSet<>();
    public final HashSet<TaskSlot> inUse = new HashSet<>();
    public final HashMap<Integer, TaskSlot> byKey = new HashMap<>();
    public final ArrayDeque<Task> queued = new ArrayDeque<>();

    // Hands the next queued task to the slot when the slot is free.
    public synchronized void dispatch(TaskSlot slot) {
        if (queued.isEmpty() || !available.remove(slot)) return;
        Task task = queued.poll();
        inUse.add(slot);
        if (task.getKey() != null) byKey.put(task.getKey(), slot);
        new ActionDispatcher(8, slot, task).run();
    }
}
