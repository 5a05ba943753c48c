// Stand-in for the camera library's output event consumer.
package consumers;

import capture.OutputEvent;

public interface EventConsumer {
    void accept(OutputEvent event);
}
