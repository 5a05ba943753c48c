// Stand-in for a registry subscription.
package sync;

public class Subscription {
    public Object registry;
    public Object keys;
    public boolean attached = true;

    public void detach() {
        attached = false;
    }
}
