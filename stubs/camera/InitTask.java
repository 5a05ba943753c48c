// Stand-in for the camera library's runtime init: takes the context, then completes.
package camera;

import android.content.Context;

import completer.ResultCompleter;

import java.util.concurrent.Executor;

public final class InitTask implements Runnable {
    private final CameraRuntime runtime;
    private final Context context;
    private final ResultCompleter completer;

    public InitTask(CameraRuntime runtime, Context context, Executor executor, int attemptsLeft, ResultCompleter completer, long startMs) {
        this.runtime = runtime;
        this.context = context;
        this.completer = completer;
    }

    @Override
    public void run() {
        runtime.context = context;
        completer.complete(null);
    }
}
