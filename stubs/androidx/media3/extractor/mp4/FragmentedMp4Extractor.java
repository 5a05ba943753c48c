// Stand-in for the player library's fragmented MP4 extractor: keeps the samples handed to it.
package androidx.media3.extractor.mp4;

import androidx.media3.common.util.ParsableByteArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentedMp4Extractor {
    public final Map<Long, ParsableByteArray> samples = new LinkedHashMap<>();

    public static void outputSample(FragmentedMp4Extractor extractor, long presentationTimeUs, ParsableByteArray data) {
        // A second sample at the same time replaces the first; media3's extractor keeps no
        // samples, writing them to track outputs.
        extractor.samples.put(presentationTimeUs, data);
    }
}
