// Stand-in for the player library's DRM key request value.
package androidx.media3.exoplayer.drm;

public class KeyRequestInfo {
}
