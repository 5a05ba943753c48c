// Stand-in for the player library's selector parameters.
package selection;

public class SelectorSettings {
    public int viewportWidth = Integer.MAX_VALUE;
    public int viewportHeight = Integer.MAX_VALUE;
    public boolean viewportOrientationMayChange = true;
}
