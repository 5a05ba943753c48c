// Stand-in for the support library's media session (a host): records its state.
package android.support.v4.media.session;

public class s_2 {
    public PlaybackStateCompat state;
    public boolean released;
    public Object d;

    public void i0(PlaybackStateCompat state) {
        this.state = state;
    }

    public void release() {
        released = true;
    }
}
