// Stand-in for the scanner plug-in's method handler.
package scanner;

import io.flutter.plugin.common.MethodChannel;

public class BarcodeScanHandler {
    public MethodChannel.Result pendingResult;
}
