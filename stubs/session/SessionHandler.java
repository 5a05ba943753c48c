// Stand-in for the camera library's capture session.
package session;

import java.util.concurrent.Executor;

public class SessionHandler {
    public final Executor executor;
    public Object sessionConfig;
    public Object appliedConfig;

    public SessionHandler(Executor executor) {
        this.executor = executor;
    }
}
