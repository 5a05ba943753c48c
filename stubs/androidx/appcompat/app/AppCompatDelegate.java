// Stand-in for the support library's delegate: its serial executor runs queued tasks one at a time.
package androidx.appcompat.app;

import java.util.ArrayDeque;

public class AppCompatDelegate {
    public static class SerialExecutor {
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

        public void scheduleNext() {
            Runnable next = tasks.poll();
            // Runs the task on the calling thread; the real one hands it to an executor.
            if (next != null) next.run();
        }
    }
}
