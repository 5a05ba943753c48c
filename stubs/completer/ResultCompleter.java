// Stand-in for the futures library's completer.
package completer;

import java.util.concurrent.CompletableFuture;

public class ResultCompleter extends CompletableFuture<Object> {
}
