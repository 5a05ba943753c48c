// Stand-in for the futures library's async function.
package futures;

import future.FutureResult;

public interface AsyncTransform {
    FutureResult apply(Object value);
}
