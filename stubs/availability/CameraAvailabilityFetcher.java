// Stand-in for the camera library's availability source.
package availability;

import java.util.concurrent.Executor;

public class CameraAvailabilityFetcher {
    public final Object executor;
    public Object availability;

    public CameraAvailabilityFetcher(Executor executor) {
        this.executor = executor;
    }
}
