// Stand-in for the camera library's camera repository.
package camera;

import completer.ResultCompleter;

import java.util.HashSet;
import java.util.Set;

public class CameraRegistry {
    public final Object lock = new Object();
    public final Set<CameraUnit> cameras = new HashSet<>();
    public ResultCompleter releaseCompleter;
    public Object releaseFuture;
}
