// Stand-in for the player library's cue group value.
package androidx.media3.common.text;

/**
 * Empty here; media3's CueGroup holds cues and a presentation time.
 */
public class CueGroup {
}
