// Stand-in for the player library's DeviceInfo value.
package androidx.media3.common;

/**
 * Empty here; media3's DeviceInfo carries the playback type and volume range.
 */
public class DeviceInfo {
}
