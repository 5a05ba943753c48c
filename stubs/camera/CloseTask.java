// Stand-in for the camera library's deferred close.
package camera;

import cameracore.Releasable;

public final class CloseTask {
    private final Releasable target;

    public CloseTask(Releasable target) {
        this.target = target;
    }

    public void execute() {
        target.release();
    }
}
