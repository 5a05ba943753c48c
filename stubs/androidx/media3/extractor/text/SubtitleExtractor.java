// Stand-in for the player library's subtitle extractor: keeps the cues handed to it.
package androidx.media3.extractor.text;

import java.util.ArrayList;
import java.util.List;

public class SubtitleExtractor {
    public final List<CuesWithTiming> cues = new ArrayList<>();

    public static void addCues(SubtitleExtractor extractor, CuesWithTiming value) {
        extractor.cues.add(value);
    }
}
