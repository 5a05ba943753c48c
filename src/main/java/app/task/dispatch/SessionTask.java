package app.task.dispatch;

import java.util.concurrent.CompletableFuture;

// A session step whose result is set once.
public class SessionTask extends CompletableFuture<Object> {
}
