// Stand-in for the support library's activity helpers.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    public static void recreate(Activity activity) {
        // Always calls recreate; the real helper works around older API levels.
        activity.recreate();
    }
}
