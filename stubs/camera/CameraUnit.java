// Stand-in for a camera of the camera library.
package camera;

public class CameraUnit {
    public final StateOwner info = new StateOwner();

    public StateOwner getCameraInfo() {
        return info;
    }
}
