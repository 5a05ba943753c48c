/*
 * Robolectric tests for ActionRunner, which is built from an opcode and one target and, when run,
 * performs the action the opcode selects on that target alone. Tests construct stub targets, run a
 * runner through the helper on the test thread, and check the fields, futures, logs, notifications
 * and lifecycle events the action leaves behind. Opcodes are grouped by area: futures and
 * callbacks, camera open and close, periodic playback updates, job queues, releases of outputs and
 * processors, registry notification, and lifecycle dispatch. Where a runner re-posts itself to the
 * main looper, the test advances Robolectric's clock to let each repeat run.
 */
package app.task.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Surface;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import camera.CloseTask;
import camera.ManagedSurface;
import camera.RenderSettings;

import camera2.CameraController;
import camera2.OpenState;
import camera2.ReopenAttempt;

import com.ryanheise.audioservice.AudioService;

import dual.DualFrameProcessor;
import dual.DualGlRenderer;

import effects.FrameProcessor;
import effects.GlRenderer;
import effects.OutputEntry;
import effects.OutputMap;
import effects.OutputSurface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import tracking.EntryKey;
import tracking.Registry;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnerTest {
    /**
     * Runs the action on the calling thread so thrown exceptions reach assertThrows directly.
     */
    private static void run(int opcode, Object target) {
        new ActionRunner(opcode, target).run();
    }

    @Test
    public void simpleActionsCompleteCancelAndReportFailures() throws Exception {
        // Opcode 1 completes the session task.
        SessionTask task = new SessionTask();
        run(1, task);
        assertTrue(task.isDone());
        // Opcode 2 casts the holder's session, so a String there fails with ClassCastException.
        events.SessionHolder holder = new events.SessionHolder();
        holder.session = "not a session";
        assertThrows(ClassCastException.class, () -> run(2, holder));
        List<Object> seen = new ArrayList<>();
        // Opcode 3 performs a DeferredAction and opcode 23 invokes a Callback, each once and in
        // call order.
        run(3, (events.DeferredAction) () -> seen.add("performed"));
        run(23, (actions.Callback) () -> seen.add("invoked"));
        assertEquals(Arrays.asList("performed", "invoked"), seen);

        // Opcodes 6, 8 and 9 cancel a pending future, cancel a scheduled future and complete a
        // completer; the hour-long delay keeps the scheduled task from finishing before it is
        // cancelled.
        futures.PendingFuture pending = new futures.PendingFuture();
        run(6, pending);
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<?> scheduled = scheduler.schedule(() -> { }, 1, TimeUnit.HOURS);
        run(8, scheduled);
        scheduler.shutdown();
        completer.ResultCompleter completer = new completer.ResultCompleter();
        run(9, completer);
        assertTrue(pending.isCancelled() && scheduled.isCancelled() && completer.isDone());

        // Opcode 22 stays silent for a cancelled WorkFuture but logs a failed one once under
        // ErrorReporter, wrapping the failure so its message is found on the logged throwable's
        // cause.
        work.WorkFuture cancelled = new work.WorkFuture();
        cancelled.cancel(true);
        run(22, cancelled);
        work.WorkFuture failed = new work.WorkFuture();
        failed.completeExceptionally(new IllegalStateException("disk full"));
        run(22, failed);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorReporter");
        assertEquals(1, logs.size());
        assertEquals("disk full", logs.get(0).throwable.getCause().getMessage());

        // Opcode 99 runs the pending action and clears it, so the second call adds nothing and
        // seen grows from 2 to 3.
        runner.PendingRunner once = new runner.PendingRunner();
        once.pending = () -> seen.add("pending");
        run(99, once);
        run(99, once);
        assertEquals(3, seen.size());
        // A pending action that throws propagates out of opcode 0x7f and the field stays set, so
        // it is not cleared before the action returns.
        once.pending = () -> {
            throw new IllegalStateException();
        };
        assertThrows(IllegalStateException.class, () -> run(0x7f, once));
        assertNotNull(once.pending);
    }

    @Test
    public void cameraReopensOnlyWhenPendingAndClosesOnlyWhenOpen() {
        CameraController controller = new CameraController();
        // Opcode 4 reopens only a controller in OPENING_WITH_ERROR, moving it to OPENED; a new
        // controller reads CLOSED and is left alone.
        run(4, new ReopenAttempt(controller));
        assertEquals(OpenState.CLOSED, controller.state);
        controller.state = OpenState.OPENING_WITH_ERROR;
        run(4, new ReopenAttempt(controller));
        assertEquals(OpenState.OPENED, controller.state);

        // Opcode 5 reaches the controller through the reference and closes it when OPENED, but
        // leaves PENDING_OPEN as it is.
        refs.TargetRef ref = new refs.TargetRef();
        ref.target = controller;
        run(5, ref);
        assertEquals(OpenState.CLOSED, controller.state);
        controller.state = OpenState.PENDING_OPEN;
        run(5, ref);
        assertEquals(OpenState.PENDING_OPEN, controller.state);

        // Opcode 14 runs the close task's callback; opcode 15 closes the surface and completes its
        // termination future.
        List<String> released = new ArrayList<>();
        run(14, new CloseTask(() -> released.add("closed")));
        assertEquals(Arrays.asList("closed"), released);
        ManagedSurface surface = new ManagedSurface();
        run(15, surface);
        assertTrue(surface.closed && surface.terminationFuture.isDone());
    }

    @Test
    public void playbackStateIsPublishedEverySecondAndTheNotificationWhileForeground() {
        video.PlaybackSession session = new video.PlaybackSession();
        boolean[] playing = {true};
        session.player = new control.PlaybackControl() {
            @Override
            public boolean isPlaying() {
                return playing[0];
            }

            @Override
            public long getPosition() {
                return 1234L;
            }
        };
        MediaSessionCompat mediaSession = new MediaSessionCompat();
        session.mediaSession = mediaSession;
        session.progressHandler = new Handler(Looper.getMainLooper());
        // Opcode 7 publishes the player's state and position to the media session and re-posts
        // itself on progressHandler; 3 and 2 match the stub's STATE_PLAYING and STATE_PAUSED.
        session.progressUpdater = new ActionRunner(7, session);
        session.progressUpdater.run();
        assertEquals(3, mediaSession.state.state);
        assertEquals(1234L, mediaSession.state.position);
        // Pausing and running one second of looper time must bring a repeat that publishes the
        // paused state, so the runner re-posts within a second.
        playing[0] = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, mediaSession.state.state);
        // With handler and player cleared, the next repeat publishes position 0 and posts nothing
        // more, leaving the looper idle.
        session.progressHandler = null;
        session.player = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0L, mediaSession.state.position);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // Opcode 10 posts notification 1124 only once notificationCreated is set; before that it
        // posts nothing.
        AudioService service = Robolectric.setupService(AudioService.class);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        run(10, service);
        assertNull(shadowOf(notifications).getNotification(1124));
        service.notificationCreated = true;
        run(10, service);
        assertNotNull(shadowOf(notifications).getNotification(1124));
    }

    @Test
    public void queueDrainsUntilABlockerAndKeepsAFailingJob() {
        tasks.TaskQueue queue = new tasks.TaskQueue();
        List<String> ran = new ArrayList<>();
        // Opcode 11 runs pending jobs in order and removes each one it finishes, stopping once a
        // job sets blocker; the job after it stays queued.
        queue.pending.add(new jobs.PendingJob(() -> ran.add("first")));
        queue.pending.add(new jobs.PendingJob(() -> queue.blocker = ran.add("blocker")));
        queue.pending.add(new jobs.PendingJob(() -> ran.add("held")));
        run(11, queue);
        assertEquals(Arrays.asList("first", "blocker"), ran);
        assertEquals(1, queue.pending.size());

        // With the blocker cleared, a job that throws propagates and remains at the head of the
        // queue, so only finished jobs are removed.
        queue.blocker = null;
        jobs.PendingJob failing = new jobs.PendingJob(() -> {
            throw new IllegalStateException();
        });
        queue.pending.add(0, failing);
        assertThrows(IllegalStateException.class, () -> run(11, queue));
        assertSame(failing, queue.pending.get(0));
    }

    @Test
    public void releasesCloseOutputsAndProcessorsWhenDone() {
        Handler main = new Handler(Looper.getMainLooper());
        Surface surface = new Surface(new android.graphics.SurfaceTexture(0));
        OutputSurface output = new OutputSurface(surface);
        // Opcode 12 closes an output surface on its own.
        run(12, output);
        assertTrue(output.closed);

        FrameProcessor<GlRenderer> processor = new FrameProcessor<>(main, new GlRenderer());
        processor.renderer.init(new RenderSettings());
        OutputSurface kept = new OutputSurface(surface);
        processor.outputSurfaces.put(kept, surface);
        // Opcode 13 releases the processor only when inputCount is 0: with one input left the
        // renderer stays initialized, and at 0 the renderer is released and every mapped output is
        // closed.
        processor.inputCount = 1;
        run(13, processor);
        assertTrue(processor.renderer.initialized);
        processor.inputCount = 0;
        run(13, processor);
        assertFalse(processor.renderer.initialized);
        assertTrue(kept.closed);
        DualFrameProcessor dual = new DualFrameProcessor(main, new DualGlRenderer());
        dual.renderer.init(new RenderSettings());
        // Opcode 17 marks the dual processor as release-requested and releases its renderer.
        run(17, dual);
        assertTrue(dual.releaseRequested && !dual.renderer.initialized);

        OutputMap outputs = new OutputMap();
        OutputEntry entry = new OutputEntry();
        outputs.put("preview", entry);
        MediaSessionCompat session = new MediaSessionCompat();
        // Opcode 16 releases every entry in the session's output map and tolerates a null map;
        // opcode 18 does the same for an OutputHolder.
        run(16, session);
        session.outputs = outputs;
        run(16, session);
        holders.OutputHolder holder = new holders.OutputHolder();
        OutputEntry other = new OutputEntry();
        OutputMap more = new OutputMap();
        more.put("capture", other);
        holder.outputs = more;
        run(18, holder);
        assertTrue(entry.released && other.released);
    }

    @Test
    public void registryNotifiesRegisteredKeysAndControllersFree() {
        Registry registry = new Registry();
        EntryKey first = new EntryKey();
        EntryKey second = new EntryKey();
        List<String> notified = new ArrayList<>();
        registry.entries.put(first, () -> notified.add("first"));
        registry.entries.put(second, () -> notified.add("second"));
        sync.Subscription subscription = new sync.Subscription();
        subscription.registry = registry;
        subscription.keys = new HashSet<>(Arrays.asList(first, new EntryKey()));
        // Opcode 19 detaches the subscription and notifies the registry entry of each of its keys
        // that is registered; the second key was never registered, so only first is notified.
        run(19, subscription);
        assertFalse(subscription.attached);
        assertEquals(Arrays.asList("first"), notified);
        // With keys null every registered entry is notified, adding first and second for three in
        // all.
        subscription.keys = null;
        run(19, subscription);
        assertEquals(3, notified.size());

        scanner.ScannerController controller = new scanner.ScannerController();
        controller.busy = true;
        // Opcode 20 clears the controller's busy flag; opcode 21 dereferences its target, so null
        // fails.
        run(20, controller);
        assertFalse(controller.busy);
        assertThrows(NullPointerException.class, () -> run(21, null));
    }

    /**
     * Records recreate instead of rebuilding the activity, so the test sees the call.
     */
    public static class RecreatedActivity extends Activity {
        boolean recreated;

        @Override
        public void recreate() {
            recreated = true;
        }
    }

    @Test
    public void lifecycleDispatchesPauseThenStopAndSourcesRelease() {
        RecreatedActivity activity = Robolectric.buildActivity(RecreatedActivity.class).get();
        run(24, activity);
        assertTrue(activity.recreated);

        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        // Opcode 25 sends ON_PAUSE only when no activity is resumed and then ON_STOP when none is
        // started either, setting the matching sent flags; a started counter of 1 stops after the
        // pause, a resumed counter of 1 sends nothing, and a null owner fails.
        run(25, owner);
        assertEquals(Arrays.asList(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.registry.events);
        assertTrue(owner.pauseSent && owner.stopSent);
        ProcessLifecycleOwner started = new ProcessLifecycleOwner();
        started.startedCounter = 1;
        run(25, started);
        assertEquals(Arrays.asList(Lifecycle.Event.ON_PAUSE), started.registry.events);
        ProcessLifecycleOwner resumed = new ProcessLifecycleOwner();
        resumed.resumedCounter = 1;
        run(25, resumed);
        assertTrue(resumed.registry.events.isEmpty());
        assertThrows(NullPointerException.class, () -> run(25, null));

        DefaultAnalyticsCollector collector = new DefaultAnalyticsCollector();
        collector.listeners.add(new AnalyticsListener() { });
        // Opcode 26 removes all analytics listeners; opcodes 27 and 28 each count one load, of the
        // manifest and of the ads.
        run(26, collector);
        assertTrue(collector.listeners.isEmpty());
        SsMediaSource streaming = new SsMediaSource();
        run(27, streaming);
        AdsMediaSource ads = new AdsMediaSource();
        run(28, ads);
        assertEquals(Arrays.asList(1, 1), Arrays.asList(streaming.manifestLoads, ads.adLoads));
    }
}
