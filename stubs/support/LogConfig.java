// Stand-in for the camera library's log setup.
package support;

import android.util.Log;

public final class LogConfig {
    public static int minLevel = -1;

    public static void ensureInitialized() {
        if (minLevel < 0) minLevel = Log.DEBUG;
    }
}
