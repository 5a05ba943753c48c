// Stand-in for the camera library's output surface event.
package capture;

import effects.OutputSurface;

public class OutputEvent {
    public final OutputSurface output;

    public OutputEvent(OutputSurface output) {
        this.output = output;
    }
}
