// Stand-in for the Flutter engine's texture registry and its texture entry (a host).
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    class SurfaceTextureEntry {
        private final SurfaceTexture texture;

        public SurfaceTextureEntry(SurfaceTexture texture) {
            this.texture = texture;
        }

        public SurfaceTexture surfaceTexture() {
            return texture;
        }
    }
}
