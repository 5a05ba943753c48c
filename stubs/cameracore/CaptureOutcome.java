// Stand-in for the camera library's capture result.
package cameracore;

public class CaptureOutcome {
    private final Object key;

    public CaptureOutcome(Object key) {
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
