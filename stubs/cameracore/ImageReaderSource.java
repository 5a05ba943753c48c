// Stand-in for the camera library's image reader.
package cameracore;

public interface ImageReaderSource {
    AutoCloseable acquireLatestImage();
}
