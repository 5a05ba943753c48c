// Stand-in for the camera library's use case.
package camera;

import cameracore.SessionSetup;

public class CameraUseCase {
    public final SessionSetup sessionSetup = new SessionSetup();
}
