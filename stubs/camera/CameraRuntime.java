// Stand-in for the camera library's runtime.
package camera;

import android.content.Context;

import java.util.concurrent.Executor;

public class CameraRuntime {
    public final Executor executor;
    public Context context;

    public CameraRuntime(Executor executor) {
        this.executor = executor;
    }
}
