// Stand-in for the support library's playback state.
package android.support.v4.media.session;

import android.os.Bundle;

import java.util.List;

public class PlaybackStateCompat {
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final long ACTION_SEEK_TO = 256L;

    public final int state;
    public final long position;
    public final long updateTime;

    /**
     * Keeps three fields and drops the rest, unlike the real class.
     */
    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions, int errorCode, CharSequence errorMessage, long updateTime, List customActions, long activeItemId, Bundle extras) {
        this.state = state;
        this.position = position;
        this.updateTime = updateTime;
    }
}
