// Stand-in for a merged library task: kind 9 applies a session config, 14 fetches availability.
package androidx.media3.exoplayer.analytics;

import availability.CameraAvailabilityFetcher;

import completer.ResultCompleter;

import session.SessionHandler;

public final class CompleterTask implements Runnable {
    private final int kind;
    private final Object target;
    private final ResultCompleter completer;

    public CompleterTask(int kind, Object target, ResultCompleter completer) {
        this.kind = kind;
        this.target = target;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (kind == 9) {
            SessionHandler handler = (SessionHandler) target;
            handler.appliedConfig = handler.sessionConfig;
            completer.complete(null);
        } else {
            completer.complete(((CameraAvailabilityFetcher) target).availability);
        }
    }
}
