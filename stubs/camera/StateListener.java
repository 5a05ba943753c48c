// Stand-in for the camera library's state listener.
package camera;

public interface StateListener {
}
