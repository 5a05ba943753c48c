// Stand-in for the player library's seek map.
package extractor;

public interface SeekIndex {
    long getDurationUs();

    boolean isSeekable();
}
