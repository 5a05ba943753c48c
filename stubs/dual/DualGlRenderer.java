// Stand-in for the dual GL renderer (a host): a renderer with a second texture.
package dual;

import camera.RenderSettings;

import effects.GlRenderer;

public class DualGlRenderer extends GlRenderer {
    public int primaryTextureName;
    public int secondaryTextureName;

    @Override
    public void init(RenderSettings settings) {
        super.init(settings);
        primaryTextureName = textureName;
        secondaryTextureName = ++lastTextureName;
    }
}
