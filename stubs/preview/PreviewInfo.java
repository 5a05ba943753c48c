// Stand-in for the scanner plug-in's preview description.
package preview;

public class PreviewInfo {
    public final long textureId;
    public final int width;
    public final int height;
    public final int torchState;
    public final int cameraCount;

    public PreviewInfo(long textureId, int width, int height, int torchState, int cameraCount) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.torchState = torchState;
        this.cameraCount = cameraCount;
    }
}
