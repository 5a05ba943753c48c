// Stand-in for the camera library's reader wrapper: hands on the images of the reader it wraps.
package cameracore;

public class WrappedImageReader implements ImageReaderSource {
    public final ImageReaderSource source;

    public WrappedImageReader(ImageReaderSource source) {
        this.source = source;
    }

    @Override
    public AutoCloseable acquireLatestImage() {
        return source.acquireLatestImage();
    }
}
