// Stand-in for the player library's track selection.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

/**
 * A class here; media3's ExoTrackSelection is an interface.
 */
public class ExoTrackSelection {
    public static final class Definition {
        public final TrackGroup group;
        public final int[] tracks;

        public Definition(TrackGroup group, int... tracks) {
            this.group = group;
            this.tracks = tracks;
        }
    }
}
