// Stand-in for the support library's media session (a host): records its state.
package android.support.v4.media.session;

public class MediaSessionCompat {
    public PlaybackStateCompat state;
    public boolean released;
    public Object outputs;

    /**
     * Only stores the state; the real session also sends it to controllers.
     */
    public void setPlaybackState(PlaybackStateCompat state) {
        this.state = state;
    }

    public void release() {
        released = true;
    }
}
