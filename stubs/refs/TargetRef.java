// Stand-in for a reference to a target.
package refs;

public class TargetRef {
    public Object target;
}
