// Stand-in for the Flutter engine's messenger (a host).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);
}
