// Stand-in for the player library's FLAC stream info.
package androidx.media3.extractor;

import playbackutil.MathUtils;

import seeking.StreamInfo;

public class FlacStreamMetadata extends StreamInfo {
    /**
     * Takes only rate and sample count; media3's constructor takes the full stream info fields.
     */
    public FlacStreamMetadata(int sampleRate, long totalSamples) {
        super(sampleRate, totalSamples);
    }

    public long getSampleNumber(long timeUs) {
        return MathUtils.clamp(timeUs * sampleRate / 1000000L, 0L, totalSamples - 1L);
    }
}
