// Stand-in for the player library's analytics collector: each static delivers one event.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.drm.KeyRequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners sit in a public plain list, and each notify call reaches its listener at once on the
 * caller's thread; media3 keeps them in a private ListenerSet tied to a looper.
 */
public class DefaultAnalyticsCollector {
    public final List<AnalyticsListener> listeners = new ArrayList<>();

    public static void notifyEvents(DefaultAnalyticsCollector collector, Player player, AnalyticsListener listener, FlagSet flags) {
        listener.onEvents(player, flags);
    }

    public static void notifyPlaybackParametersChanged(EventTime time, PlaybackParameters value, AnalyticsListener listener) {
        listener.onPlaybackParametersChanged(time, value);
    }

    public static void notifyTrackSelectionParametersChanged(EventTime time, TrackSelectionParameters value, AnalyticsListener listener) {
        listener.onTrackSelectionParametersChanged(time, value);
    }

    public static void notifyAvailableCommandsChanged(EventTime time, Player.Commands value, AnalyticsListener listener) {
        listener.onAvailableCommandsChanged(time, value);
    }

    public static void notifyAudioAttributesChanged(EventTime time, AudioAttributes value, AnalyticsListener listener) {
        listener.onAudioAttributesChanged(time, value);
    }

    public static void notifyMetadata(EventTime time, Metadata value, AnalyticsListener listener) {
        listener.onMetadata(time, value);
    }

    public static void notifyTracksChanged(EventTime time, Tracks value, AnalyticsListener listener) {
        listener.onTracksChanged(time, value);
    }

    public static void notifyDrmKeysRequested(EventTime time, KeyRequestInfo value, AnalyticsListener listener) {
        listener.onDrmKeysRequested(time, value);
    }

    public static void notifyCues(EventTime time, List<?> value, AnalyticsListener listener) {
        listener.onCues(time, value);
    }

    public static void notifyDeviceInfoChanged(EventTime time, DeviceInfo value, AnalyticsListener listener) {
        listener.onDeviceInfoChanged(time, value);
    }

    public static void notifyVideoSizeChanged(EventTime time, VideoSize value, AnalyticsListener listener) {
        listener.onVideoSizeChanged(time, value);
    }

    public static void notifyCues(EventTime time, CueGroup value, AnalyticsListener listener) {
        listener.onCues(time, value);
    }

    // Releases the collector: no listener hears from it again.
    public static void release(DefaultAnalyticsCollector collector) {
        // Only empties the list; media3's release() first sends onPlayerReleased to the listeners.
        collector.listeners.clear();
    }
}
