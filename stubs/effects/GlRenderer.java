// Stand-in for the GL renderer (a host): records what it is given.
package effects;

import android.view.Surface;

import camera.RenderSettings;

import gl.InputFormat;

import java.util.ArrayList;
import java.util.List;

public class GlRenderer {
    public static int lastTextureName;
    public boolean initialized;
    public Thread glThread;
    public int textureName;
    public InputFormat inputFormat = InputFormat.DEFAULT;
    public RenderSettings activeConfig;
    public final List<InputFormat> appliedFormats = new ArrayList<>();
    public final List<Surface> outputs = new ArrayList<>();
    public int drawnFrames;

    public void init(RenderSettings settings) {
        // Records state only; CameraX's OpenGlRenderer sets up EGL, shaders and the texture here.
        glThread = Thread.currentThread();
        textureName = ++lastTextureName;
        activeConfig = settings;
        initialized = true;
    }

    public void applyFormat(RenderSettings config) {
        appliedFormats.add(inputFormat);
    }

    public void registerOutput(Surface surface) {
        outputs.add(surface);
    }

    public void release() {
        outputs.clear();
        initialized = false;
    }
}
