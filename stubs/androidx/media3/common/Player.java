// Stand-in for the player library's player interface.
package androidx.media3.common;

/**
 * Declares no player methods, and Listener.onEvents is abstract here, whereas media3 gives it an
 * empty default.
 */
public interface Player {
    interface Listener {
        void onEvents(Player player, Events events);
    }

    final class Commands {
    }

    final class Events {
        public final FlagSet flags;

        public Events(FlagSet flags) {
            this.flags = flags;
        }
    }
}
