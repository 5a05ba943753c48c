// Stand-in for the camera library's renderer input format.
package gl;

public enum InputFormat {
    DEFAULT, YUV
}
