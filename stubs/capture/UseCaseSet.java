// Stand-in for the camera library's attached use cases.
package capture;

import camera.CameraUseCase;

import java.util.HashSet;

public class UseCaseSet {
    public final HashSet<CameraUseCase> useCases = new HashSet<>();
}
