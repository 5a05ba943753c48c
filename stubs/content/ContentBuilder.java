// Stand-in for the support library's content info builder.
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class ContentBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public ContentPayload build() {
        return new ContentPayload(clip, source, linkUri, extras);
    }
}
