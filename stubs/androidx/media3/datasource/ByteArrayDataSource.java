// Stand-in for the player library's byte array source.
package androidx.media3.datasource;

import android.net.Uri;

public final class ByteArrayDataSource {
    public interface UriResolver {
        byte[] resolve(Uri uri);
    }

    // Every URI resolves to the source's own bytes.
    public static byte[] resolve(byte[] data, Uri uri) {
        return data;
    }
}
