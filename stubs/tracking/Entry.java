// Stand-in for a registry entry.
package tracking;

public interface Entry {
    void onNotified();
}
