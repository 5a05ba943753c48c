// Stand-in for the camera library's renderer settings.
package camera;

public class RenderSettings {
}
