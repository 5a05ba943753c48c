// Stand-in for the camera library's releasable resource.
package cameracore;

public interface Releasable {
    void release();
}
