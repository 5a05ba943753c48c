// Stand-in for the Flutter engine's texture entry (a host).
package io.flutter.view;

import android.graphics.SurfaceTexture;

public class TextureRegistry$SurfaceTextureEntry {
    private final SurfaceTexture texture;

    public TextureRegistry$SurfaceTextureEntry(SurfaceTexture texture) {
        this.texture = texture;
    }

    public SurfaceTexture surfaceTexture() {
        return texture;
    }
}
