// Stand-in for the lifecycle library's observer.
package androidx.lifecycle;

public interface G_2 {
    void onChanged(Object value);
}
