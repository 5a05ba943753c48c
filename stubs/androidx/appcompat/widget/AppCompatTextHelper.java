// Stand-in for the support library's text helper: applies a loaded typeface to its view.
package androidx.appcompat.widget;

import android.graphics.Typeface;
import android.widget.TextView;

public class AppCompatTextHelper {
    public final TextView view;

    public AppCompatTextHelper(TextView view) {
        this.view = view;
    }

    public void setTypeface(Typeface typeface) {
        view.setTypeface(typeface);
    }
}
