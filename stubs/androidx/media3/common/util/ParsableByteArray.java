// Stand-in for the player library's byte buffer value.
package androidx.media3.common.util;

/**
 * Empty here; media3's version wraps a byte array with a position and limit.
 */
public class ParsableByteArray {
}
