// Stand-in for the video plug-in's position source.
package media;

public interface PositionSource {
    long getPosition();
}
