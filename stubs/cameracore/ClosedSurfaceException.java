// Stand-in for the camera library's closed-surface failure.
package cameracore;

import camera.ManagedSurface;

public class ClosedSurfaceException extends Exception {
    public final ManagedSurface surface;

    public ClosedSurfaceException(String message, ManagedSurface surface) {
        super(message);
        this.surface = surface;
    }
}
