// Stand-in for the lifecycle library's registry: keeps the events it is given.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class F_2 {
    public final List<Lifecycle.Event> events = new ArrayList<>();

    public void e(Lifecycle.Event event) {
        events.add(event);
    }
}
