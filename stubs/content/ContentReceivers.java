// Stand-in for the support library's content receiving: text views take each item as text.
package content;

import androidx.appcompat.widget.AppCompatEditText;

public final class ContentReceivers {
    public static ContentPayload receive(AppCompatEditText view, ContentPayload payload) {
        boolean taken = false;
        for (int i = 0; i < payload.clip.getItemCount(); i++) {
            CharSequence text = payload.clip.getItemAt(i).coerceToText(view.getContext());
            if (text.length() > 0) {
                view.getText().append(text);
                taken = true;
            }
        }
        return taken ? null : payload;
    }
}
