// Stand-in for the player library's streaming source (network loading is a host's).
package androidx.media3.exoplayer.smoothstreaming;

public class SsMediaSource {
    public int manifestLoads;

    public static void startLoadingManifest(SsMediaSource source) {
        // Only counts calls; media3 starts a network manifest load here.
        source.manifestLoads++;
    }
}
