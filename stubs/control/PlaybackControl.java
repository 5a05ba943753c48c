// Stand-in for the video plug-in's player controls.
package control;

import media.PositionSource;

public interface PlaybackControl extends PositionSource {
    boolean isPlaying();
}
