// Stand-in for the camera library's capture result tracker.
package camera;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import results.ResultHolder;

public class CaptureTracker {
    public final Object lock = new Object();
    public final Map<Object, ResultHolder> pendingResults = new LinkedHashMap<>();
    public final List<ResultHolder> processed = new ArrayList<>();
    public boolean closed;

    // Moves the pending results, in order, to the processed ones.
    public void processPending() {
        processed.addAll(pendingResults.values());
        pendingResults.clear();
    }
}
