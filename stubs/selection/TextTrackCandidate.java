// Stand-in for the player library's text track candidate.
package selection;

import source.TrackGroupData;

public class TextTrackCandidate extends TrackCandidate {
    public final String languageTag;

    public TextTrackCandidate(int groupIndex, TrackGroupData group, int trackIndex, SelectorSettings settings, int support, String languageTag) {
        super(groupIndex, group, trackIndex, settings, support);
        this.languageTag = languageTag;
    }
}
