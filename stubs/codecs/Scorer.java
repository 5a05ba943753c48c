// Stand-in for the player library's codec scorer.
package codecs;

public interface Scorer {
    int getScore(Object value);
}
