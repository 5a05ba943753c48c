// Stand-in for the player library's media metrics reporter: keeps the events it reports.
package androidx.media3.exoplayer.analytics;

import android.media.metrics.NetworkEvent;
import android.media.metrics.TrackChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class MediaMetricsListener {
    public final List<Object> reported = new ArrayList<>();

    public static void reportNetworkEvent(MediaMetricsListener listener, NetworkEvent event) {
        // Kept in a list; media3 passes each event to the platform PlaybackSession.
        listener.reported.add(event);
    }

    public static void reportTrackChangeEvent(MediaMetricsListener listener, TrackChangeEvent event) {
        listener.reported.add(event);
    }
}
