/*
 * Kept in SessionManager.preacquiredReferences until its release runs.
 */
package app.task.dispatch;

// A preacquired session reference that can be released once.
public interface SessionReference {
    void release();
}
