// Stand-in for the camera library's executor over a handler thread.
package executors;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class SerialExecutor implements Executor {
    public final Handler handler;

    public SerialExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        if (!handler.post(task)) throw new RejectedExecutionException("Handler thread has quit");
    }
}
