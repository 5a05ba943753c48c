/*
 * Ties an open session to its DefaultSessionManager, so release can take it off the manager's
 * sessions list.
 */
package app.task.dispatch;

// An open session; releasing it with the token it was acquired under closes it.
public final class SessionHandle {
    public final DefaultSessionManager owner;
    public final SessionEvents events;

    public SessionHandle(DefaultSessionManager owner, SessionEvents events) {
        this.owner = owner;
        this.events = events;
    }

    /**
     * This is an identity check, so a different SessionEvents object leaves the session open. A
     * repeated release does nothing, because remove finds no entry.
     */
    public void release(SessionEvents events) {
        if (events == this.events) {
            owner.sessions.remove(this);
        }
    }
}
