// Stand-in for the player library's AudioAttributes value.
package androidx.media3.common;

/**
 * Empty here; the real class holds usage, content type and other settings.
 */
public class AudioAttributes {
}
