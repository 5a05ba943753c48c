// Stand-in for the player library's Tracks value.
package androidx.media3.common;

/**
 * Empty here; media3's Tracks holds a list of track groups.
 */
public class Tracks {
}
