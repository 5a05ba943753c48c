// Stand-in for the player library's track group.
package source;

import playback.TrackFormat;

public class TrackGroupData {
    public final int length;
    public final TrackFormat[] formats;

    public TrackGroupData(TrackFormat... formats) {
        this.length = formats.length;
        this.formats = formats;
    }
}
