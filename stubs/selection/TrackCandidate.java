// Stand-in for the player library's track candidate.
package selection;

import source.TrackGroupData;

public class TrackCandidate {
    public final int groupIndex;
    public final TrackGroupData group;
    public final int trackIndex;
    public final SelectorSettings settings;
    public final int support;

    public TrackCandidate(int groupIndex, TrackGroupData group, int trackIndex, SelectorSettings settings, int support) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.settings = settings;
        this.support = support;
    }
}
