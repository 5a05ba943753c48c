// Stand-in for a closable resource.
package resources;

public class ClosableResource {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
