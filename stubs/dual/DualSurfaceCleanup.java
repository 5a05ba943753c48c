// Stand-in for the camera library's dual input surface cleanup.
package dual;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import effects.SurfaceCleanup;

public class DualSurfaceCleanup extends SurfaceCleanup {
    public DualSurfaceCleanup(DualFrameProcessor processor, SurfaceTexture texture, Surface surface) {
        super(processor, null, texture, surface);
    }
}
