// Stand-in for the camera library's transformation info.
package camera;

public class OutputSpec {
    public boolean prefersYuv;
}
