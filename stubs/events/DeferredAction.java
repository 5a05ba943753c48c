// Stand-in for a deferred action.
package events;

public interface DeferredAction {
    void perform();
}
