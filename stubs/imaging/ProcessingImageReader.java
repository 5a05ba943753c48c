// Stand-in for the camera library's processing reader.
package imaging;

import cameracore.ImageReaderSource;
import cameracore.WrappedImageReader;

public class ProcessingImageReader extends WrappedImageReader {
    public ProcessingImageReader(ImageReaderSource source) {
        super(source);
    }
}
