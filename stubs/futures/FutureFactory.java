// Stand-in for the futures library's factory.
package futures;

public final class FutureFactory {
    public static CompletedFuture succeeded(Object value) {
        return new CompletedFuture(0, value);
    }
}
