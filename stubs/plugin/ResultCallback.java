// Stand-in for a plug-in's result callback.
package plugin;

public interface ResultCallback {
    void invoke(Object result);
}
