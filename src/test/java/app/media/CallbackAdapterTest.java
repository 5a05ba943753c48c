/*
 * Exercises CallbackAdapter's three modes. With a use-case set, a completion is fanned out to
 * every registered listener and carries each use case's tag. With a CaptureTracker, results are
 * processed until the tracker is closed. On cancellation, work is posted to the main looper only
 * for kind 0 with a SessionHolder. The kind number and the type of target passed to the
 * constructor together pick the mode.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import camera.CameraUseCase;
import camera.CaptureTracker;

import cameracore.CaptureListener;
import cameracore.CaptureOutcome;

import capture.ForwardedResult;
import capture.UseCaseSet;

import events.SessionHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
    @Test
    public void completionIsFannedOutWithEachUseCasesTags() {
        List<ForwardedResult> received = new ArrayList<>();
        CaptureListener listener = new CaptureListener() {
            @Override
            public void onCaptureCompleted(int captureId, CaptureOutcome result) {
                received.add((ForwardedResult) result);
            }
        };
        UseCaseSet set = new UseCaseSet();
        for (String tag : new String[] {"a", "b"}) {
            CameraUseCase useCase = new CameraUseCase();
            useCase.sessionSetup.captureConfig.tagBundle = tag;
            // Each listener is added twice per use case and the duplicates are kept: two use cases
            // times two entries give the four results asserted below.
            useCase.sessionSetup.captureConfig.callbacks.add(listener);
            useCase.sessionSetup.captureConfig.callbacks.add(listener);
            set.useCases.add(useCase);
        }
        CaptureOutcome outcome = new CaptureOutcome("key");
        new CallbackAdapter(set).onCaptureCompleted(3, outcome);

        assertEquals(4, received.size());
        // Each delivery gets its own ForwardedResult wrapping the same outcome, with a timestamp
        // of -1 on this path.
        assertNotSame(received.get(0), received.get(1));
        List<Object> tags = new ArrayList<>();
        for (ForwardedResult result : received) {
            assertSame(outcome, result.result);
            assertEquals(-1L, result.timestamp);
            tags.add(result.tagBundle);
        }
        // There are two per tag, because each use case's tag appears once for each of its two
        // listener entries.
        assertEquals(2, tags.stream().filter("a"::equals).count());
        // A cleared weak reference must not make the callback throw.
        new CallbackAdapter(1, new WeakReference<>(null)).onCaptureCompleted(3, outcome);
    }

    @Test
    public void completionIsStoredAndProcessedUntilClose() {
        CaptureTracker tracker = new CaptureTracker();
        CaptureOutcome outcome = new CaptureOutcome("key");
        new CallbackAdapter(2, tracker).onCaptureCompleted(1, outcome);
        assertSame(outcome, tracker.processed.get(0).result);

        // Once the tracker is closed, a late completion is neither processed nor left pending.
        tracker.closed = true;
        new CallbackAdapter(2, tracker).onCaptureCompleted(2, new CaptureOutcome("late"));
        assertEquals(1, tracker.processed.size());
        assertTrue(tracker.pendingResults.isEmpty());
    }

    @Test
    public void cancellationRunsOnTheDefaultExecutorOnlyForKindZero() {
        SessionHolder holder = new SessionHolder();
        holder.session = new MediaSessionCompat();
        // Kind 2 with a tracker posts nothing, so the main looper stays idle. Kind 0 with a
        // session holder queues a task there, and the final idle runs it.
        new CallbackAdapter(2, new CaptureTracker()).onCaptureCancelled(1);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        new CallbackAdapter(0, holder).onCaptureCancelled(1);
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
