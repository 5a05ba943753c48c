// Stand-in for the player library's per-group candidate factory.
package selection;

import collect.FrozenList;

import source.TrackGroupData;

public interface TrackCandidateFactory {
    FrozenList selectTracksForGroup(int groupIndex, TrackGroupData group, int[] formatSupport);
}
