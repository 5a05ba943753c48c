/*
 * Runs the scanner's reply paths and a geometry calculation without a device, printing every
 * result. One anonymous MethodChannel.Result prints each success or error and is shared by both
 * dispatches. Kind 22 gets that printer directly with a PreviewInfo. Kind 21 goes through a
 * BarcodeScanHandler whose pendingResult is the same printer. A ScanGeometry is then built from
 * four corner points, and its bounds and corner count are printed.
 */
package app.example;

import android.graphics.Point;

import app.geometry.ScanGeometry;
import app.task.dispatch.ActionDispatcher;

import detection.DetectedShape;

import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;

import preview.PreviewInfo;

import scanner.BarcodeScanHandler;

// Builds the scanner's replies and a barcode's geometry as the plug-in does, and prints them.
public final class ScanExample {
    public static void main(String[] args) {
        MethodChannel.Result printer = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("reply: " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("error: " + code + " " + message);
            }
        };
        new ActionDispatcher(22, printer, new PreviewInfo(7L, 1280, 720, 0, 2)).run();
        BarcodeScanHandler handler = new BarcodeScanHandler();
        // pendingResult is set before the dispatch below, so the handler's reply reaches the same
        // printer as the preview reply.
        handler.pendingResult = printer;
        new ActionDispatcher(21, handler, Arrays.asList("https://example.org", "4006381333931")).run();
        // Bounds come from the extreme corners: x runs from 10 to 214 and y from 36 to 120, so the
        // printout is [10,36][214,120] with 4 corners.
        ScanGeometry geometry = new ScanGeometry(new DetectedShape(new Point(12, 40), new Point(210, 36), new Point(214, 120), new Point(10, 118)));
        System.out.println("bounds: " + geometry.bounds.toShortString() + ", corners: " + geometry.corners.length);
    }
}
