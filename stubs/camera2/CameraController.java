// Stand-in for the camera device (a host): records its open state.
package camera2;

public class CameraController {
    public OpenState state = OpenState.CLOSED;

    public void openCamera(boolean fromScheduledReopen) {
        state = OpenState.OPENED;
    }

    public void closeCamera() {
        state = OpenState.CLOSED;
    }
}
