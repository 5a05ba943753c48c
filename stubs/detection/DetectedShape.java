// Stand-in for the scanner library's detected barcode: its corners and their bounds.
package detection;

import android.graphics.Point;
import android.graphics.Rect;

public class DetectedShape {
    private final Point[] corners;

    public DetectedShape(Point... corners) {
        this.corners = corners;
    }

    public Rect getBoundingBox() {
        Rect bounds = new Rect(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (Point corner : corners) bounds.union(corner.x, corner.y);
        return bounds;
    }

    public Point[] getCornerPoints() {
        return corners;
    }
}
