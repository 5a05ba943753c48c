// Stand-in for the lifecycle library's registry: keeps the events it is given.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class F_2 {
    public final List<n_2> events = new ArrayList<>();

    public void e(n_2 event) {
        events.add(event);
    }
}
