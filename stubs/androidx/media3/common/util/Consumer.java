// Stand-in for the player library's consumer.
package androidx.media3.common.util;

public interface Consumer {
    void accept(Object value);
}
