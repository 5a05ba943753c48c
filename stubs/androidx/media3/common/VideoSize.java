// Stand-in for the player library's VideoSize value.
package androidx.media3.common;

/**
 * Empty here; media3's VideoSize carries width, height and pixel ratio.
 */
public class VideoSize {
}
