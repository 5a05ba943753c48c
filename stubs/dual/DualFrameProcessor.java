// Stand-in for the camera library's dual surface processor.
package dual;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import effects.FrameProcessor;

public class DualFrameProcessor extends FrameProcessor<DualGlRenderer> {
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    public DualFrameProcessor(Handler handler, DualGlRenderer renderer) {
        super(handler, renderer);
    }
}
