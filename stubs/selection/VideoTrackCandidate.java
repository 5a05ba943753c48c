// Stand-in for the player library's video track candidate.
package selection;

import source.TrackGroupData;

public class VideoTrackCandidate extends TrackCandidate {
    public final int rendererSupport;
    public final boolean withinMaxPixels;

    public VideoTrackCandidate(int groupIndex, TrackGroupData group, int trackIndex, SelectorSettings settings, int support, int rendererSupport, boolean withinMaxPixels) {
        super(groupIndex, group, trackIndex, settings, support);
        this.rendererSupport = rendererSupport;
        this.withinMaxPixels = withinMaxPixels;
    }
}
