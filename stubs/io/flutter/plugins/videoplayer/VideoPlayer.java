// Stand-in for the video player plug-in's dispose hook.
package io.flutter.plugins.videoplayer;

public final class VideoPlayer {
    public interface DisposeHandler {
        void onDispose();
    }
}
