// Stand-in for the camera library's surface request: takes the provided surface.
package capture;

import android.util.Size;
import android.view.Surface;

import camera.OutputSpec;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SurfaceHandoff {
    public final Object lock = new Object();
    public final Size resolution;
    public final ColorRange colorRange;
    public final boolean primary;
    public Object transformationListener;
    public Executor transformationExecutor;
    public OutputSpec transformationInfo;
    public Surface surface;
    public Consumer<Object> resultListener;

    public SurfaceHandoff(Size resolution, ColorRange colorRange, boolean primary) {
        this.resolution = resolution;
        this.colorRange = colorRange;
        this.primary = primary;
    }

    /**
     * Ignores the executor and never calls back; the camera library reports the result there.
     */
    public void provideSurface(Surface surface, Executor executor, Consumer<Object> resultListener) {
        this.surface = surface;
        this.resultListener = resultListener;
    }
}
