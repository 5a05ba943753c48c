// Stand-in for the video player plug-in: detaches a player's channel.
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.BinaryMessenger;

public final class VideoPlayerPlugin {
    public static void detachChannel(BinaryMessenger messenger, String channel) {
        messenger.setMessageHandler(channel, null);
    }
}
