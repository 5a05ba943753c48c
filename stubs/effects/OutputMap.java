// Stand-in for the camera library's output map.
package effects;

import java.util.HashMap;

public class OutputMap extends HashMap<Object, OutputEntry> {
}
