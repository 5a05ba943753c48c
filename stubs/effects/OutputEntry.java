// Stand-in for the camera library's output entry.
package effects;

public class OutputEntry {
    public boolean released;

    public void release() {
        released = true;
    }
}
