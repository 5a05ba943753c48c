// Stand-in for the collection library's transformed multimap.
package collect;

import compat.CompatWrapper;

public class GroupedValues {
    public final CompatWrapper wrapper;

    public GroupedValues(CompatWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
