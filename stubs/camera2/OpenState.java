// Stand-in for the camera device's open states.
package camera2;

public enum OpenState {
    PENDING_OPEN, OPENING_WITH_ERROR, OPENED, CLOSED
}
