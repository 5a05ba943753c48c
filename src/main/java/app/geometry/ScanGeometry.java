/*
 * Holds a detected shape alongside its bounding box and corner points, both read from the shape
 * once at construction.
 */
package app.geometry;

import android.graphics.Point;
import android.graphics.Rect;

import detection.DetectedShape;

public final class ScanGeometry {
    public final DetectedShape source;
    public final Rect bounds;
    public final Point[] corners;

    public ScanGeometry(final DetectedShape source) {
        this.source = source;
        this.bounds = source.getBoundingBox();
        this.corners = source.getCornerPoints();
    }
}
