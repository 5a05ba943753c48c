// Stand-in for the camera library's counted surface.
package camera;

import completer.ResultCompleter;

import java.util.concurrent.atomic.AtomicInteger;

import support.LogWriter;

public class ManagedSurface {
    public static final AtomicInteger activeCount = new AtomicInteger();
    public static final AtomicInteger totalCount = new AtomicInteger();
    public final Object lock = new Object();
    public final ResultCompleter terminationFuture = new ResultCompleter();
    public boolean closed;
    public int useCount;

    public ManagedSurface() {
        logCounts(activeCount.incrementAndGet(), totalCount.incrementAndGet(), "Surface created");
    }

    public void logCounts(int active, int total, String message) {
        LogWriter.debug("ManagedSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + active + "](" + this + ")");
    }

    // Closes the surface; it terminates once no user holds it.
    public void release() {
        synchronized (lock) {
            closed = true;
            if (useCount == 0) terminationFuture.complete(null);
        }
    }
}
