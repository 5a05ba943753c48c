// Stand-in for the camera library's surface provider.
package camera;

import capture.SurfaceHandoff;

public interface SurfaceRequestListener {
    void onSurfaceRequested(SurfaceHandoff request);
}
