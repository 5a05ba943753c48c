// Stand-in for the support library's text helper: applies a loaded typeface to its view.
package androidx.appcompat.widget;

import android.graphics.Typeface;
import android.widget.TextView;

public class L_2 {
    public final TextView view;

    public L_2(TextView view) {
        this.view = view;
    }

    public void e(Typeface typeface) {
        view.setTypeface(typeface);
    }
}
