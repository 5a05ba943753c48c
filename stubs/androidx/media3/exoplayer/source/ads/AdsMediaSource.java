// Stand-in for the player library's ads source (ad loading is a host's).
package androidx.media3.exoplayer.source.ads;

public class AdsMediaSource {
    public int adLoads;

    public static void startAdLoading(AdsMediaSource source) {
        source.adLoads++;
    }
}
