/*
 * Implements SessionManager by creating a new SessionHandle on every acquire and keeping the open
 * handles in a list that SessionHandle.release removes from.
 */
package app.task.dispatch;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import playback.TrackFormat;

// Opens one session per acquire and keeps it until its holder releases it.
public final class DefaultSessionManager extends SessionManager {
    public final List<SessionHandle> sessions = new ArrayList<>();

    /**
     * Looper, format and playClearSamples are ignored here, so two acquires with the same events
     * give two entries.
     */
    @Override
    public SessionHandle acquireSession(Looper looper, SessionEvents events, TrackFormat format, boolean playClearSamples) {
        SessionHandle session = new SessionHandle(this, events);
        sessions.add(session);
        return session;
    }
}
