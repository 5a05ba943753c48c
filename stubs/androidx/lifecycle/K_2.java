// Stand-in for the lifecycle library's process lifecycle owner.
package androidx.lifecycle;

public class K_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final F_2 f = new F_2();
}
