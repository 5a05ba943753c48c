// Stand-in for the Flutter engine's event channel sink (a host).
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String code, String message, Object details);
    }
}
