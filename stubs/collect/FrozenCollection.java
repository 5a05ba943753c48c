// Stand-in for the collection library's immutable collections.
package collect;

public final class FrozenCollection {
    public static ListBuilder builder() {
        return new ListBuilder();
    }
}
