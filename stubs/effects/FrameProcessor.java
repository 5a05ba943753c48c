// Stand-in for the camera library's surface processor: runs its work on its handler thread.
package effects;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import executors.SerialExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class FrameProcessor<R extends GlRenderer> implements SurfaceTexture.OnFrameAvailableListener {
    public final Handler handler;
    public final SerialExecutor executor;
    public final R renderer;
    public final Map<OutputSurface, Surface> outputSurfaces = new HashMap<>();
    public int inputCount;
    public boolean releaseRequested;

    public FrameProcessor(Handler handler, R renderer) {
        this.handler = handler;
        this.executor = new SerialExecutor(handler);
        this.renderer = renderer;
    }

    public void submit(Runnable task, Runnable fallback) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            fallback.run();
        }
    }

    // Once release is asked for and no input surface is left, the outputs close and the renderer goes.
    public void releaseIfDone() {
        if (releaseRequested && inputCount == 0) {
            for (OutputSurface output : outputSurfaces.keySet()) output.close();
            outputSurfaces.clear();
            renderer.release();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Only counts the frame; CameraX's DefaultSurfaceProcessor updates the texture image and
        // renders it to each output here.
        renderer.drawnFrames++;
    }
}
