// Stand-in for the support library's content receiving: text views take each item as text.
package content;

import android.content.ClipData;

import androidx.appcompat.widget.AppCompatEditText;

public final class ContentReceivers {
    public static ContentPayload receive(AppCompatEditText view, ContentPayload payload) {
        boolean taken = false;
        for (int i = 0; i < payload.clip.getItemCount(); i++) {
            ClipData.Item item = payload.clip.getItemAt(i);
            CharSequence text = item.coerceToText(view.getContext());
            // A URI with no text form is taken as its string, as the platform does.
            if (text.length() == 0 && item.getUri() != null) text = item.getUri().toString();
            if (text.length() > 0) {
                // Appends at the end; the platform replaces the selection and puts newlines
                // between items.
                view.getText().append(text);
                taken = true;
            }
        }
        return taken ? null : payload;
    }
}
