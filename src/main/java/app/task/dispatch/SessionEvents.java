package app.task.dispatch;

// The token a session is acquired and released under.
public class SessionEvents {
}
