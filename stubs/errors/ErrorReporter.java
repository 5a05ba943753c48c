// Stand-in for the error reporter: logs what it is given.
package errors;

import android.util.Log;

public final class ErrorReporter {
    public static void report(Throwable error) {
        Log.e("ErrorReporter", "Background work failed", error);
    }
}
