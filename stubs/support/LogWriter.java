// Stand-in for the camera library's log writer.
package support;

import android.util.Log;

public final class LogWriter {
    public static void debug(String tag, String message) {
        LogConfig.ensureInitialized();
        if (LogConfig.minLevel <= Log.DEBUG) Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        LogConfig.ensureInitialized();
        if (LogConfig.minLevel <= Log.WARN) Log.w(tag, message);
    }
}
