/*
 * Supplies the SessionManager to use for a given MediaEntry.
 */
package app.task.dispatch;

import playback.MediaEntry;

public interface SessionManagerProvider {
    SessionManager getSessionManager(MediaEntry entry);
}
