// Stand-in for the support library's delegate: a() ends a batch of work.
package androidx.appcompat.app;

public class D_2 {
    public int batchesEnded;

    public void a() {
        batchesEnded++;
    }
}
