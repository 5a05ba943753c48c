// Stand-in for the camera library's surface output.
package processing;

import completer.ResultCompleter;

public class SurfaceOutputEntry {
    public ResultCompleter closeCompleter;
}
