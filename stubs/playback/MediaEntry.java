// Stand-in for the player library's media item.
package playback;

public class MediaEntry {
}
