// Stand-in for the scanner plug-in's event stream.
package scanner;

import io.flutter.plugin.common.EventChannel;

public class BarcodeStream {
    public EventChannel.EventSink sink;
}
