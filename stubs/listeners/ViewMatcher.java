// Stand-in for the test library's view matcher.
package listeners;

import android.view.View;

public interface ViewMatcher {
    boolean matches(View view);
}
