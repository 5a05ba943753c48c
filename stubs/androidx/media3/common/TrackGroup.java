// Stand-in for the player library's track group.
package androidx.media3.common;

public class TrackGroup {
    public final int length;

    /**
     * Takes a bare count; media3's TrackGroup is built from its Formats.
     */
    public TrackGroup(int length) {
        this.length = length;
    }
}
