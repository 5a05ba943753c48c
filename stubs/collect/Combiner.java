// Stand-in for the collection library's value combiner.
package collect;

public interface Combiner {
    Object combine(Object key, Object values);
}
