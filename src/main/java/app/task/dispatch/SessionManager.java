/*
 * Base class of session managers. It holds the playback thread's looper and handler, a prepare
 * counter and the set of preacquired references. Subclasses such as DefaultSessionManager supply
 * acquireSession.
 */
package app.task.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import playback.TrackFormat;

// Acquires DRM sessions on the playback thread and keeps the references preacquired for them.
public abstract class SessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    public Handler playbackHandler;
    public final Set<SessionReference> preacquiredReferences = new HashSet<>();

    public abstract SessionHandle acquireSession(Looper looper, SessionEvents events, TrackFormat format, boolean playClearSamples);
}
