// Stand-in for the collection library's entry transformer bound to one key.
package collect;

import compat.CompatWrapper;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class WrappedMapping implements Function<Object, Object> {
    public final CompatWrapper wrapper;
    public final Object key;

    public WrappedMapping(CompatWrapper wrapper, Object key) {
        this.wrapper = wrapper;
        this.key = key;
    }

    @Override
    public Object apply(Object value) {
        return ((BiFunction<Object, Object, Object>) wrapper.wrapped).apply(key, value);
    }
}
