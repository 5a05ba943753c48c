// Stand-in for the camera library's logger.
package logging;

import android.util.Log;

public final class Logger {
    public static void report(String tag, String message) {
        Log.e(tag, message);
    }
}
