// Stand-in for the player library's FlagSet value.
package androidx.media3.common;

/**
 * Empty here; media3's FlagSet holds a set of int flags and answers contains().
 */
public class FlagSet {
}
