// Stand-in for the futures library's listenable future.
package future;

import java.util.concurrent.CompletableFuture;

public class FutureResult extends CompletableFuture<Object> {
}
