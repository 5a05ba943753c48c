// Stand-in for the player library's progressive source listener.
package source;

public interface SourceInfoListener {
    void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);

    void onPrepared(ProgressivePeriod period);
}
