/*
 * Checks three small pieces under Robolectric: ScanGeometry's bounds, RandomProvider's generator,
 * and a session's preacquire and release cycle. The session test uses HandlerReleaser,
 * DefaultSessionManager and a playback HandlerThread. It depends on order: the looper and handler
 * are set before any dispatch, and release shows its effects only after the playback looper is
 * idled.
 */
package app;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import app.geometry.ScanGeometry;
import app.random.RandomProvider;
import app.task.dispatch.ActionDispatcher;
import app.task.dispatch.DefaultSessionManager;
import app.task.dispatch.HandlerReleaser;
import app.task.dispatch.SessionEvents;

import detection.DetectedShape;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import playback.TrackFormat;

@RunWith(RobolectricTestRunner.class)
public class SmallClassesTest {
    @Test
    public void scanGeometryReadsBoundsAndCornersOfTheShape() {
        Point[] corners = {new Point(10, 20), new Point(50, 22), new Point(48, 60), new Point(8, 58)};
        ScanGeometry geometry = new ScanGeometry(new DetectedShape(corners));
        // Bounds take min and max of the corners: x from 8 to 50 and y from 20 to 60.
        assertEquals(new Rect(8, 20, 50, 60), geometry.bounds);
        // The corner array is kept by reference, not copied.
        assertSame(corners, geometry.corners);
        assertThrows(NullPointerException.class, () -> new ScanGeometry(null));
    }

    @Test
    public void randomProviderGivesTheCallingThreadsGenerator() {
        assertTrue(new RandomProvider().getRandom() instanceof ThreadLocalRandom);
    }

    @Test
    public void sessionIsPreacquiredThenReleasedOnThePlaybackThread() {
        HandlerThread playback = new HandlerThread("playback");
        playback.start();
        DefaultSessionManager manager = new DefaultSessionManager();
        manager.playbackLooper = playback.getLooper();
        manager.playbackHandler = new Handler(playback.getLooper());
        HandlerReleaser releaser = new HandlerReleaser(manager, new SessionEvents());
        TrackFormat format = new TrackFormat(640, 480);

        // With prepareCount still 0, the dispatch acquires nothing and no session is stored.
        new ActionDispatcher(0, releaser, format).run();
        assertNull(releaser.session);
        manager.prepareCount = 1;
        // Once prepareCount is 1, the same dispatch opens one session and registers the releaser
        // as a preacquired reference.
        new ActionDispatcher(0, releaser, format).run();
        assertEquals(1, manager.sessions.size());
        assertTrue(manager.preacquiredReferences.contains(releaser));

        // The effects of release are checked only after the playback looper is idled, which is
        // where its work runs. That work closes the session and drops the reference.
        releaser.release();
        Shadows.shadowOf(playback.getLooper()).idle();
        assertTrue(releaser.released);
        assertTrue(manager.sessions.isEmpty());
        assertTrue(manager.preacquiredReferences.isEmpty());

        // After release, dispatching again opens no session, even though prepareCount is still 1.
        new ActionDispatcher(0, releaser, format).run();
        assertTrue(manager.sessions.isEmpty());
        playback.quit();
    }
}
