// Stand-in for the camera library's fallback when a processor no longer takes work.
package session;

import support.LogWriter;

public class FallbackHandler implements Runnable {
    @Override
    public void run() {
        LogWriter.warn("FallbackHandler", "Task rejected: the processor has been released");
    }
}
