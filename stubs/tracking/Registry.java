// Stand-in for a registry of entries that notifies them under its lock.
package tracking;

import java.util.HashMap;

public class Registry {
    public final Object lock = new Object();
    public final HashMap<EntryKey, Entry> entries = new HashMap<>();

    public void notifyEntry(Entry entry) {
        synchronized (lock) {
            entry.onNotified();
        }
    }
}
