// Stand-in for the player's state.
package playback;

import androidx.media3.common.Tracks;

public class PlayerState {
    public final Tracks trackInfo;

    public PlayerState(Tracks trackInfo) {
        this.trackInfo = trackInfo;
    }
}
