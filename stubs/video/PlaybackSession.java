// Stand-in for the video plug-in's media session holder.
package video;

import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;

import app.task.dispatch.ActionRunner;

import control.PlaybackControl;

public class PlaybackSession {
    public PlaybackControl player;
    public MediaSessionCompat mediaSession;
    public Handler progressHandler;
    public ActionRunner progressUpdater;
    public boolean sessionActive;

    public void setSessionActive(boolean active) {
        sessionActive = active;
    }
}
