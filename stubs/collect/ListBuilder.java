// Stand-in for the collection library's immutable list builder.
package collect;

import java.util.ArrayList;

public final class ListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    /**
     * Accepts null, unlike the collection library's immutable builder, which throws
     * NullPointerException.
     */
    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public FrozenList build() {
        return new FrozenList(items.toArray());
    }
}
