// Stand-in for the camera library's synchronized capture session.
package session;

public class SyncSession {
}
