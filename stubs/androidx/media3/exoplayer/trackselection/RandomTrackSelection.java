// Stand-in for the player library's random selection: one of the definition's tracks.
package androidx.media3.exoplayer.trackselection;

import java.util.Random;

public class RandomTrackSelection extends ExoTrackSelection {
    public final int selectedIndex;

    public RandomTrackSelection(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public static final class Factory {
        public final Random random;

        public Factory(Random random) {
            this.random = random;
        }

        public static ExoTrackSelection createSelection(Factory factory, ExoTrackSelection.Definition definition) {
            // Fixes one track for good; media3's RandomTrackSelection keeps the group and picks
            // again on each update.
            return new RandomTrackSelection(definition.tracks[factory.random.nextInt(definition.tracks.length)]);
        }
    }
}
