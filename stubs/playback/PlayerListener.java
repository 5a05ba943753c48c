// Stand-in for the player's state listener.
package playback;

import androidx.media3.common.Tracks;

import selection.SelectionOutcome;

public interface PlayerListener {
    void onStateUpdated(Tracks trackInfo, SelectionOutcome outcome);
}
