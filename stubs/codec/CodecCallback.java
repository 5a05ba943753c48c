// Stand-in for the player library's async codec callback.
package codec;

import java.util.ArrayDeque;

public class CodecCallback {
    public final Object lock = new Object();
    public final ArrayDeque<Integer> inputBuffers = new ArrayDeque<>();
    public final ArrayDeque<Integer> outputBuffers = new ArrayDeque<>();
    public boolean shutDown;
    public long pendingFlushCount;
    public IllegalStateException pendingException;

    public void clearQueues() {
        inputBuffers.clear();
        outputBuffers.clear();
    }
}
