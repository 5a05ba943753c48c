// Stand-in for the player library's TrackSelectionParameters value.
package androidx.media3.common;

/**
 * Empty here; media3's version holds track constraints and preferences.
 */
public class TrackSelectionParameters {
}
