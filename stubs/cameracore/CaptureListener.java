// Stand-in for the camera library's capture callback.
package cameracore;

public abstract class CaptureListener {
    public void onCaptureCancelled(int captureId) {
    }

    public void onCaptureCompleted(int captureId, CaptureOutcome result) {
    }
}
