// Stand-in for the player library's PlaybackParameters value.
package androidx.media3.common;

/**
 * Empty here; media3's PlaybackParameters carries playback speed and pitch.
 */
public class PlaybackParameters {
}
