// Stand-in for a one-argument function.
package functions;

public interface ValueFunction {
    Object invoke(Object value);
}
