// Stand-in for the camera library's executors: the default one runs on the main thread.
package support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    public static Executor defaultExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
