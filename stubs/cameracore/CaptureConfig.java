// Stand-in for the camera library's capture config.
package cameracore;

import java.util.ArrayList;
import java.util.List;

public class CaptureConfig {
    public final List<CaptureListener> callbacks = new ArrayList<>();
    public Object tagBundle;
}
