// Stand-in for the player library's track selector: builds one TrackInfo per track.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public class DefaultTrackSelector {
    public static class Parameters {
    }

    /**
     * Concrete here; media3's TrackInfo is abstract and also keeps the track's Format.
     */
    public static class TrackInfo {
        public final int rendererIndex;
        public final TrackGroup group;
        public final int trackIndex;
        public final Parameters parameters;
        public final int support;

        public TrackInfo(int rendererIndex, TrackGroup group, int trackIndex, Parameters parameters, int support) {
            this.rendererIndex = rendererIndex;
            this.group = group;
            this.trackIndex = trackIndex;
            this.parameters = parameters;
            this.support = support;
        }

        public interface Factory {
            List create(int rendererIndex, TrackGroup group, int[] formatSupport);
        }
    }

    public static List createTrackInfos(Parameters parameters, int rendererIndex, TrackGroup group, int[] formatSupport) {
        List<TrackInfo> infos = new ArrayList<>();
        for (int i = 0; i < group.length; i++) infos.add(new TrackInfo(rendererIndex, group, i, parameters, formatSupport[i]));
        return infos;
    }
}
