// Stand-in for the collection library's list helpers.
package collect;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    public static List<Object> transform(List<?> list, WrappedMapping mapping) {
        List<Object> result = new ArrayList<>();
        // Builds the list at once, whereas the collection library's transform returns a lazy view
        // that maps on each read.
        for (Object value : list) result.add(mapping.apply(value));
        return result;
    }
}
