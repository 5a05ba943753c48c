// Stand-in for the camera plug-in's preview.
package plugin;

import io.flutter.view.TextureRegistry.SurfaceTextureEntry;

public class CameraPreview {
    public Object primaryOutput;
    public Object secondaryOutput;
    public SurfaceTextureEntry textureEntry;
}
