// Stand-in for a merged camera-library call: kind 0 hands the transformation info to its listener.
package capture;

import app.media.EventRouter;

import camera.OutputSpec;

public final class ListenerCall implements Runnable {
    private final Object listener;
    private final Object value;

    public ListenerCall(Object listener, Object value, int kind) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void run() {
        ((EventRouter) listener).applyOutputSpec((OutputSpec) value);
    }
}
