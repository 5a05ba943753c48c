// Stand-in for the scanner plug-in's camera controller.
package scanner;

public class ScannerController {
    public boolean busy;
}
