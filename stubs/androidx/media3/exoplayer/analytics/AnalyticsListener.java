// Stand-in for the player library's analytics listener.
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
import androidx.media3.exoplayer.drm.KeyRequestInfo;

import java.util.List;

public interface AnalyticsListener {
    /**
     * Empty here; media3's EventTime records the event's times, timeline and media period.
     */
    final class EventTime {
    }

    default void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters parameters) {
    }

    default void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters parameters) {
    }

    default void onAvailableCommandsChanged(EventTime eventTime, Player.Commands commands) {
    }

    default void onAudioAttributesChanged(EventTime eventTime, AudioAttributes attributes) {
    }

    default void onMetadata(EventTime eventTime, Metadata metadata) {
    }

    default void onTracksChanged(EventTime eventTime, Tracks tracks) {
    }

    default void onDrmKeysRequested(EventTime eventTime, KeyRequestInfo info) {
    }

    default void onCues(EventTime eventTime, List<?> cues) {
    }

    default void onDeviceInfoChanged(EventTime eventTime, DeviceInfo deviceInfo) {
    }

    default void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
    }

    default void onCues(EventTime eventTime, CueGroup cueGroup) {
    }

    /**
     * Takes a bare FlagSet; media3's onEvents receives AnalyticsListener.Events.
     */
    default void onEvents(Player player, FlagSet flags) {
    }
}
