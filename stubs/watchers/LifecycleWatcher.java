// Stand-in for the lifecycle library's watcher: hands a change on to its observer.
package watchers;

import androidx.lifecycle.F_2;
import androidx.lifecycle.G_2;

public class LifecycleWatcher {
    public final G_2 observer;

    public LifecycleWatcher(G_2 observer) {
        this.observer = observer;
    }

    public static void notifyChange(LifecycleWatcher watcher, F_2 change) {
        watcher.observer.onChanged(change);
    }
}
