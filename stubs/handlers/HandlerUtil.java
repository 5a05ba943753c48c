// Stand-in for the player library's handler helper.
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtil {
    // Runs at once on the handler's own thread, else posts to it.
    public static void postOrRun(Handler handler, Runnable runnable) {
        // Unlike media3's Util.postOrRun, returns nothing and skips its dead-thread check.
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
