// Stand-in for the player library's base player: delivers events to its listeners.
package androidx.media3.common;

import java.util.ArrayList;
import java.util.List;

import playback.PlayerListener;

import playbackutil.PlayerEvent;

/**
 * Concrete here, with a public plain listener list; media3's SimpleBasePlayer is abstract and
 * dispatches through a ListenerSet.
 */
public class SimpleBasePlayer implements Player {
    public final List<PlayerListener> listeners = new ArrayList<>();

    public static void notifyEvents(SimpleBasePlayer player, Player.Listener listener, FlagSet flags) {
        listener.onEvents(player, new Player.Events(flags));
    }

    public static void notifyListeners(SimpleBasePlayer player, PlayerEvent event) {
        for (PlayerListener listener : player.listeners) event.sendTo(listener);
    }
}
