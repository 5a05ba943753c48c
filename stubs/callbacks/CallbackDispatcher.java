// Stand-in for a merged camera-library consumer: kinds 1 and 2 close and drop an output of a processor.
package callbacks;

import capture.OutputEvent;

import consumers.EventConsumer;

import effects.FrameProcessor;
import effects.OutputSurface;

public final class CallbackDispatcher implements EventConsumer {
    private final FrameProcessor processor;
    private final OutputSurface output;

    public CallbackDispatcher(int kind, FrameProcessor processor, OutputSurface output) {
        this.processor = processor;
        this.output = output;
    }

    @Override
    public void accept(OutputEvent event) {
        output.close();
        processor.outputSurfaces.remove(output);
    }
}
