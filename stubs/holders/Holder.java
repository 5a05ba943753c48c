// Stand-in for a value holder.
package holders;

public class Holder {
    public Object value;
}
