// Stand-in for the work library's future.
package work;

import java.util.concurrent.CompletableFuture;

public class WorkFuture extends CompletableFuture<Object> {
}
