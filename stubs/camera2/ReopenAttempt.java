// Stand-in for the camera device's scheduled reopen.
package camera2;

public class ReopenAttempt {
    public final CameraController controller;

    public ReopenAttempt(CameraController controller) {
        this.controller = controller;
    }
}
