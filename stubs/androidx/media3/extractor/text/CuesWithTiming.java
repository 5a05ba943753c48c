// Stand-in for the player library's timed cues value.
package androidx.media3.extractor.text;

public class CuesWithTiming {
}
