// Stand-in for the camera library's dynamic range.
package capture;

public enum ColorRange {
    STANDARD, HIGH;

    public boolean isHighRange() {
        return this == HIGH;
    }
}
