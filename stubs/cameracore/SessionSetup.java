// Stand-in for the camera library's session config.
package cameracore;

public class SessionSetup {
    public final CaptureConfig captureConfig = new CaptureConfig();
}
