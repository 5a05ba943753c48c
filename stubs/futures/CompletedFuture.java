// Stand-in for the futures library's immediate future: kind 1 fails with the value, others succeed.
package futures;

import future.FutureResult;

public class CompletedFuture extends FutureResult {
    public CompletedFuture(int kind, Object value) {
        if (kind == 1) {
            completeExceptionally((Throwable) value);
        } else {
            complete(value);
        }
    }
}
