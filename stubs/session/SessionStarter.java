// Stand-in for the camera library's capture session opener.
package session;

import future.FutureResult;

public class SessionStarter {
    public final FutureResult startFuture = new FutureResult();
    public boolean prepared;

    public void prepare() {
        prepared = true;
    }

    public FutureResult startSession() {
        return startFuture;
    }
}
