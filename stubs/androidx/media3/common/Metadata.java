// Stand-in for the player library's Metadata value.
package androidx.media3.common;

/**
 * Empty here; media3's Metadata holds a list of entries and a presentation time.
 */
public class Metadata {
}
