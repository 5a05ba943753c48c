// Stand-in for the lifecycle library's watcher: hands a change on to its observer.
package watchers;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

public class LifecycleWatcher {
    public final Observer observer;

    public LifecycleWatcher(Observer observer) {
        this.observer = observer;
    }

    public static void notifyChange(LifecycleWatcher watcher, LifecycleRegistry change) {
        watcher.observer.onChanged(change);
    }
}
