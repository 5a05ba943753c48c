// Stand-in for the player library's progressive media period.
package source;

import extractor.SeekIndex;

import metadata.StreamHeaders;

public class ProgressivePeriod {
    public final SourceInfoListener listener;
    public StreamHeaders headers;
    public SeekIndex seekIndex;
    public long length = -1L;
    public long durationUs;
    public boolean isLive;
    public int dataType;
    public boolean prepared;

    public ProgressivePeriod(SourceInfoListener listener) {
        this.listener = listener;
    }

    // Preparation finishes once, when the seek index is known.
    public void maybeFinishPrepare() {
        if (prepared || seekIndex == null) return;
        prepared = true;
        listener.onPrepared(this);
    }
}
