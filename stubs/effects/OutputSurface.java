// Stand-in for the camera library's output surface.
package effects;

import android.view.Surface;

import consumers.EventConsumer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class OutputSurface {
    public final Surface surface;
    public final AtomicReference<EventConsumer> consumer = new AtomicReference<>();
    public Executor executor;
    public boolean closed;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface acquireSurface(Executor executor, EventConsumer consumer) {
        this.executor = executor;
        this.consumer.set(consumer);
        return surface;
    }

    public void close() {
        closed = true;
    }
}
