// Stand-in for the camera library's image listener.
package cameracore;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderSource reader);
}
