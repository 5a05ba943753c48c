// Stand-in for the camera library's settable future.
package processing;

import completer.ResultCompleter;

public class SettableTask {
    public ResultCompleter completer;
}
