// Stand-in for the camera library's tagged capture result.
package capture;

import cameracore.CaptureOutcome;

public class ForwardedResult extends CaptureOutcome {
    public final CaptureOutcome result;
    public final Object tagBundle;
    public final long timestamp;

    public ForwardedResult(CaptureOutcome result, Object tagBundle, long timestamp) {
        super(result.key());
        this.result = result;
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
    }
}
