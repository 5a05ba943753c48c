// Stand-in for a no-argument callback.
package actions;

public interface Callback {
    void invoke();
}
