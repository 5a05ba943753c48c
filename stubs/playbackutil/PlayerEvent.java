// Stand-in for the player's event.
package playbackutil;

import playback.PlayerListener;

public interface PlayerEvent {
    void sendTo(PlayerListener listener);
}
