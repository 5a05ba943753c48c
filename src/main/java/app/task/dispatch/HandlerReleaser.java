/*
 * Tracks one session reference for a SessionManager: ActionDispatcher case 0 fills session, and
 * release() hands ActionRunner case 0 to HandlerUtil.postOrRun with the playback handler.
 */
package app.task.dispatch;

import android.os.Handler;

import java.util.Objects;

public final class HandlerReleaser implements SessionReference {
    public final SessionManager owner;
    public final SessionEvents token;
    public SessionHandle session;
    public boolean released;

    public HandlerReleaser(SessionManager owner, SessionEvents token) {
        this.owner = owner;
        this.token = token;
    }

    // Releases on the playback thread.
    @Override
    public final void release() {
        Handler handler = this.owner.playbackHandler;
        Objects.requireNonNull(handler);
        handlers.HandlerUtil.postOrRun(handler, new ActionRunner(0, this));
    }
}
