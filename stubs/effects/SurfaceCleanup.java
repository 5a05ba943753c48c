// Stand-in for the camera library's input surface cleanup: frees the surface, then maybe the processor.
package effects;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import capture.SurfaceHandoff;

import java.util.function.Consumer;

public class SurfaceCleanup implements Consumer<Object> {
    private final FrameProcessor processor;
    private final SurfaceTexture texture;
    private final Surface surface;

    public SurfaceCleanup(FrameProcessor processor, SurfaceHandoff request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.release();
        surface.release();
        processor.inputCount--;
        processor.releaseIfDone();
    }
}
