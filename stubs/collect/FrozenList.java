// Stand-in for the collection library's immutable list.
package collect;

import java.util.AbstractList;

public final class FrozenList extends AbstractList<Object> {
    private final Object[] items;

    public FrozenList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
