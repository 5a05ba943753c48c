// Stand-in for the camera library's held capture result.
package results;

import cameracore.CaptureOutcome;

public class ResultHolder {
    public final CaptureOutcome result;

    public ResultHolder(CaptureOutcome result) {
        this.result = result;
    }
}
