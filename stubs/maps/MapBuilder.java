// Stand-in for the map builder: the pairs in order.
package maps;

import java.util.LinkedHashMap;
import java.util.Map;

import pairs.KeyValue;

public final class MapBuilder {
    public static Map<String, Object> mapOf(KeyValue... entries) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValue entry : entries) map.put(entry.key, entry.value);
        return map;
    }
}
