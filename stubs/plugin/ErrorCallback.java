// Stand-in for a plug-in's error callback.
package plugin;

public interface ErrorCallback {
    void invoke(String message);
}
