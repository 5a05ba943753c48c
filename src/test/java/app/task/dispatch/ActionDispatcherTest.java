/*
 * Robolectric tests for ActionDispatcher, which is built from an opcode, a target and an argument
 * and, when run, performs the one action the opcode selects on that target. Each test wires stub
 * objects by hand, runs a dispatcher through the run helper, and then reads the public fields the
 * action should have changed. Opcodes are grouped by area: camera observers and surfaces,
 * picture-in-picture polling, small callbacks, the task pool, frame processors, codec flushes,
 * scanner replies, progressive sources and player events. Work an action posts to the main handler
 * happens only when a test idles the Robolectric main looper, so those tests advance its clock
 * between assertions.
 */
package app.task.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Size;
import android.view.Surface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextHelper;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Tracks;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;

import app.media.EventRouter;

import camera.CameraRegistry;
import camera.CameraUnit;
import camera.ManagedSurface;
import camera.OutputSpec;
import camera.RenderSettings;
import camera.StateListener;
import camera.StateOwner;

import capture.ColorRange;
import capture.SurfaceHandoff;

import codec.CodecCallback;

import dual.DualFrameProcessor;
import dual.DualGlRenderer;

import effects.FrameProcessor;
import effects.GlRenderer;
import effects.OutputSurface;

import extractor.FixedSeekIndex;
import extractor.SeekIndex;

import gl.InputFormat;

import holders.Holder;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import permissions.PermissionResultListener;

import playback.PlayerState;

import scanner.BarcodeScanHandler;
import scanner.BarcodeStream;

import selection.SelectionOutcome;

import source.ProgressivePeriod;
import source.SourceInfoListener;

import tasks.Task;
import tasks.TaskPool;
import tasks.TaskQueue;
import tasks.TaskSlot;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {
    /**
     * Handler bound to the main looper; frame processors and the picture-in-picture checker post
     * to it, and their posted work runs only when a test idles that looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Builds a dispatcher and runs it on the calling thread, so an exception the action throws
     * surfaces straight into assertThrows and every side effect is visible on the next line.
     */
    private static void run(int opcode, Object target, Object argument) {
        new ActionDispatcher(opcode, target, argument).run();
    }

    @Test
    public void cameraObserversGoAndSurfacesTerminate() throws Exception {
        // Opcodes 1 and 2 each remove the argument from the target's observer list; both lists
        // start with exactly that one entry, so empty lists prove the removal.
        CameraUnit unit = new CameraUnit();
        Observer observer = value -> { };
        unit.info.state.observers.add(observer);
        run(1, unit, observer);
        StateOwner owner = new StateOwner();
        StateListener listener = new StateListener() { };
        owner.state.observers.add(listener);
        run(2, owner, listener);
        assertTrue(unit.info.state.observers.isEmpty() && owner.state.observers.isEmpty());

        // With a second camera still in the registry, opcode 3 on one of them must leave the
        // release completer undone.
        CameraRegistry registry = new CameraRegistry();
        CameraUnit other = new CameraUnit();
        registry.cameras.addAll(Arrays.asList(unit, other));
        registry.releaseCompleter = new completer.ResultCompleter();
        run(3, registry, unit);
        assertFalse(registry.releaseCompleter.isDone());

        ManagedSurface surface = new ManagedSurface();
        // activeCount is static and shared by every ManagedSurface, so the test reads it first and
        // checks only the net drop of one across the release and the opcode 4 call.
        int active = ManagedSurface.activeCount.get();
        surface.release();
        run(4, surface, "stack");
        assertEquals(active - 1, ManagedSurface.activeCount.get());
        // A surface whose termination future failed makes opcode 4 throw IllegalArgumentException,
        // and the message must include the surface's closed flag and use count, which read false
        // and 0 for this never-released surface.
        ManagedSurface failed = new ManagedSurface();
        failed.terminationFuture.completeExceptionally(new IllegalStateException());
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> run(4, failed, "stack"));
        assertTrue(error.getMessage().contains("[closed: false, use_count: 0]"));
    }

    /**
     * Activity whose picture-in-picture answer the test controls through inPip, so the poller can
     * be shown seeing the mode end.
     */
    public static class PipActivity extends Activity {
        boolean inPip = true;

        @Override
        public boolean isInPictureInPictureMode() {
            return inPip;
        }
    }

    @Test
    public void pictureInPictureIsPolledUntilItEndsThenTheSessionEnds() {
        PipActivity activity = Robolectric.buildActivity(PipActivity.class).get();
        video.PipController controller = new video.PipController();
        video.PlaybackSession session = new video.PlaybackSession();
        session.sessionActive = true;
        MediaSessionCompat mediaSession = new MediaSessionCompat();
        session.mediaSession = mediaSession;
        controller.activity = activity;
        controller.handler = main;
        // The opcode 5 dispatcher is stored as the controller's pipChecker, which lets the action
        // post that same instance again on the controller's handler and clear it later.
        controller.pipChecker = new ActionDispatcher(5, controller, session);
        controller.pipChecker.run();
        // While the activity stays in picture-in-picture, 100 ms of looper time must leave the
        // session active, so each poll only re-posts the checker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(session.sessionActive);

        // After the mode ends, one more 100 ms is enough for the next poll to end the session: the
        // media session is released and dropped, and the handler and checker are cleared, so no
        // further poll is posted.
        activity.inPip = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(session.sessionActive);
        assertTrue(mediaSession.released);
        assertNull(session.mediaSession);
        assertNull(controller.handler);
        assertNull(controller.pipChecker);
    }

    @Test
    public void smallActionsRunAndCleanUpEvenWhenTheyThrow() {
        List<Object> seen = new ArrayList<>();
        LifecycleRegistry lifecycle = new LifecycleRegistry();
        // Opcode 6 passes the lifecycle argument to the watcher's consumer, so the list holds
        // exactly that registry.
        run(6, new watchers.LifecycleWatcher(seen::add), lifecycle);
        assertEquals(Arrays.asList(lifecycle), seen);

        // Opcode 7 runs the wrapped ActionRunner, whose opcode 23 invokes the callback, and must
        // count the latch down even though the callback throws; the exception still escapes to the
        // caller.
        CountDownLatch latch = new CountDownLatch(1);
        actions.Callback failing = () -> {
            throw new IllegalStateException();
        };
        assertThrows(IllegalStateException.class, () -> run(7, new ActionRunner(23, failing), latch));
        assertEquals(0, latch.getCount());

        // Opcode 16 works with a null target and reads the node's config; a node without a config
        // fails with NullPointerException.
        graph.Node node = new graph.Node();
        node.config = new events.EventConfig();
        run(16, null, node);
        assertThrows(NullPointerException.class, () -> run(16, null, new graph.Node()));

        // Opcode 17 removes the given listener from the binding's permission listeners.
        ActivityPluginBinding binding = new ActivityPluginBinding();
        PermissionResultListener permissions = new PermissionResultListener() { };
        binding.permissionListeners.add(permissions);
        run(17, binding, permissions);
        assertTrue(binding.permissionListeners.isEmpty());

        // Opcode 23 hands the typeface to the text helper, which applies it to its view, so the
        // view must end up with the same MONOSPACE instance.
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        run(23, new AppCompatTextHelper(view), Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, view.getTypeface());

        // Opcode 25 runs the argument and then schedules the next queued task even when the
        // argument throws: the exception reaches the caller, yet the queued task has run.
        AppCompatDelegate.SerialExecutor executor = new AppCompatDelegate.SerialExecutor();
        List<String> ran = new ArrayList<>();
        executor.tasks.add(() -> ran.add("next"));
        assertThrows(IllegalStateException.class, () -> run(25, executor, (Runnable) failing::invoke));
        assertEquals(Arrays.asList("next"), ran);
    }

    @Test
    public void taskPoolAssignsReturnedSlotsAndDropsKeysOfIdleQueues() {
        List<Object> order = new ArrayList<>();
        TaskSlot slot = new TaskSlot(() -> order.add("trigger"));
        Holder owner = new Holder();
        owner.value = new TaskQueue();
        // The task's action records whether the slot already holds it, so the order shows opcode 8
        // running the action while the slot is still empty, then the slot's trigger; the third
        // argument, 5, is the key the pool maps to this slot below.
        Task first = new Task(() -> order.add(slot.assigned == null ? "setup" : "late"), owner, 5);
        run(8, slot, first);
        assertEquals(Arrays.asList("setup", "trigger"), order);
        assertSame(first, slot.assigned);

        // Opcode 9 returns the slot to the pool: the finished task's queue has no pending jobs, so
        // key 5 leaves byKey, and the slot goes straight to the queued task while staying in use.
        TaskPool pool = new TaskPool();
        pool.inUse.add(slot);
        pool.byKey.put(5, slot);
        Task next = new Task(() -> order.add("next"), null, null);
        pool.queued.add(next);
        run(9, pool, slot);
        assertFalse(pool.byKey.containsKey(5));
        assertSame(next, slot.assigned);
        assertTrue(pool.inUse.contains(slot));

        ((TaskQueue) owner.value).pending.add(new jobs.PendingJob(() -> { }));
        // Reassigning the first task makes the pool again see a slot that finished a task owned by
        // that queue.
        slot.assigned = first;
        pool.byKey.put(5, slot);
        run(9, pool, slot);
        assertSame(slot, pool.byKey.get(5));
    }

    @Test
    public void frameProcessorsTakeOutputsAndInputSurfaces() {
        FrameProcessor<GlRenderer> processor = new FrameProcessor<>(main, new GlRenderer());
        processor.renderer.init(new RenderSettings());
        Surface outputSurface = new Surface(new android.graphics.SurfaceTexture(0));
        OutputSurface output = new OutputSurface(outputSurface);
        // Opcode 10 registers an output: the renderer gets its Surface and the processor remembers
        // the pairing in outputSurfaces, which opcode 12 undoes.
        run(10, processor, output);
        assertEquals(Arrays.asList(outputSurface), processor.renderer.outputs);
        assertSame(outputSurface, processor.outputSurfaces.get(output));
        // Opcode 12 closes the output and removes it from the processor's map; the output's own
        // consumer is passed as the argument.
        run(12, output, output.consumer);
        assertTrue(output.closed);
        assertTrue(processor.outputSurfaces.isEmpty());

        // Opcode 11 takes a surface request: it counts one input, gives the request a surface and
        // the processor's executor, and sets the input format, YUV here because the transformation
        // info prefers YUV.
        SurfaceHandoff request = new SurfaceHandoff(new Size(640, 480), ColorRange.HIGH, true);
        request.transformationInfo = new OutputSpec();
        request.transformationInfo.prefersYuv = true;
        run(11, processor, request);
        assertEquals(1, processor.inputCount);
        assertNotNull(request.surface);
        assertSame(processor.executor, request.transformationExecutor);
        // The format is set by work posted to the main handler, so it appears only after the
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InputFormat.YUV, processor.renderer.inputFormat);

        // On the dual processor, the boolean in the request picks the texture opcode 13 fills:
        // true the primary, false the secondary, and each request adds one input.
        DualFrameProcessor dual = new DualFrameProcessor(main, new DualGlRenderer());
        dual.renderer.init(new RenderSettings());
        run(13, dual, new SurfaceHandoff(new Size(4, 4), ColorRange.STANDARD, true));
        assertNotNull(dual.primaryTexture);
        assertNull(dual.secondaryTexture);
        run(13, dual, new SurfaceHandoff(new Size(4, 4), ColorRange.STANDARD, false));
        assertNotNull(dual.secondaryTexture);
        assertEquals(2, dual.inputCount);
        // Opcode 14 registers an output on the dual processor; feeding an OutputEvent to that
        // output's consumer removes it from outputSurfaces again.
        OutputSurface dualOutput = new OutputSurface(outputSurface);
        run(14, dual, dualOutput);
        assertEquals(Arrays.asList(outputSurface), dual.renderer.outputs);
        dualOutput.consumer.get().accept(new capture.OutputEvent(dualOutput));
        assertTrue(dual.outputSurfaces.isEmpty());
    }

    @Test
    public void codecFlushRestartsOnlyAfterTheLastPendingFlush() throws Exception {
        CodecCallback callback = new CodecCallback();
        // The flush action lowers pendingFlushCount and only at zero clears the queued input
        // buffers and restarts the codec; starting from 2, the first call leaves the buffer and an
        // unstarted codec, the second empties the list and starts the codec.
        callback.pendingFlushCount = 2;
        callback.inputBuffers.add(1);
        MediaCodec codec = MediaCodec.createDecoderByType("audio/mp4a-latm");
        run(15, callback, codec);
        assertEquals(1, callback.inputBuffers.size());
        assertEquals(-1, codec.dequeueInputBuffer(0));
        run(15, callback, codec);
        assertTrue(callback.inputBuffers.isEmpty());
        assertTrue(codec.dequeueInputBuffer(0) >= 0);
        assertNull(callback.pendingException);

        // With the count already at 0, a call with no codec drives it to -1 and records an
        // IllegalStateException in pendingException instead of throwing.
        run(15, callback, null);
        assertEquals(-1L, callback.pendingFlushCount);
        assertTrue(callback.pendingException instanceof IllegalStateException);
        // Once shutDown is set, the action must leave the count untouched.
        callback.shutDown = true;
        run(15, callback, null);
        assertEquals(-1L, callback.pendingFlushCount);
    }

    /**
     * Acts as both method-call result and event sink, logging a success as its value and an error
     * as code:message, so one list records every reply in the order sent; error details are not
     * kept.
     */
    private static final class Replies implements MethodChannel.Result, EventChannel.EventSink {
        final List<Object> seen;

        Replies(List<Object> seen) {
            this.seen = seen;
        }

        @Override
        public void success(Object value) {
            seen.add(value);
        }

        @Override
        public void error(String code, String message, Object details) {
            seen.add(code + ":" + message);
        }
    }

    @Test
    public void scannerRepliesAreSentOnce() {
        List<Object> seen = new ArrayList<>();
        Replies result = new Replies(seen);
        BarcodeStream stream = new BarcodeStream();
        // Opcode 18 forwards the argument to the stream's sink; with no sink set yet, the first
        // event is dropped and never appears.
        run(18, stream, "dropped");
        stream.sink = result;
        run(18, stream, "event");
        // Opcode 19 reports the argument as a MOBILE_SCANNER_BARCODE_ERROR through the same sink.
        run(19, stream, "bad frame");
        BarcodeScanHandler handler = new BarcodeScanHandler();
        handler.pendingResult = result;
        // Opcode 20 answers the pending result with an error once and clears it, so the second
        // call has nowhere to reply and sends nothing.
        run(20, handler, "no camera");
        run(20, handler, "again");
        // Opcode 21 needs a pending result again; it replies with a name and data map holding the
        // codes and clears the field.
        handler.pendingResult = result;
        List<String> codes = Arrays.asList("QR");
        run(21, handler, codes);
        assertNull(handler.pendingResult);
        // Opcode 22 answers the result directly with a map built from the preview info: texture id
        // 3, size 640 by 480, torch state 1 and two cameras, in that key order.
        run(22, result, new preview.PreviewInfo(3L, 640, 480, 1, 2));
        assertEquals(Arrays.asList("event", "MOBILE_SCANNER_BARCODE_ERROR:bad frame", "MOBILE_SCANNER_BARCODE_ERROR:no camera"), seen.subList(0, 3));
        assertEquals("{name=barcode, data=[QR]}", seen.get(3).toString());
        Map<?, ?> reply = (Map<?, ?>) seen.get(4);
        assertEquals(Arrays.asList("textureId", "size", "currentTorchState", "numberOfCameras"), new ArrayList<>(reply.keySet()));
        assertEquals("{width=640, height=480}", reply.get("size").toString());
        assertEquals(Arrays.asList(3L, 1, 2), Arrays.asList(reply.get("textureId"), reply.get("currentTorchState"), reply.get("numberOfCameras")));
        // Five replies in all confirms that the dropped event and the second error never went out.
        assertEquals(5, seen.size());
    }

    @Test
    public void progressiveSourceReportsItsTimelineAndPreparesOnce() {
        List<Object> seen = new ArrayList<>();
        ProgressivePeriod period = new ProgressivePeriod(new SourceInfoListener() {
            @Override
            public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
                seen.add(durationUs + "/" + isSeekable + "/" + isLive);
            }

            @Override
            public void onPrepared(ProgressivePeriod prepared) {
                seen.add("prepared");
            }
        });
        // Opcode 24 gives the period a seek index and reports the timeline to the listener; this
        // FixedSeekIndex is reported as not seekable and live and sets dataType 7, and as the
        // first index it is followed by onPrepared.
        SeekIndex unknownLength = new FixedSeekIndex(-9223372036854775807L);
        run(24, period, unknownLength);
        assertTrue(period.isLive);
        assertEquals(7, period.dataType);
        // A seekable index of 5000 makes the period non-live with dataType 1, is kept as
        // seekIndex, and is reported without a second onPrepared.
        SeekIndex seekable = new SeekIndex() {
            @Override
            public long getDurationUs() {
                return 5000L;
            }

            @Override
            public boolean isSeekable() {
                return true;
            }
        };
        run(24, period, seekable);
        assertFalse(period.isLive);
        assertEquals(1, period.dataType);
        assertSame(seekable, period.seekIndex);
        // With headers set, the stored index becomes a FixedSeekIndex, yet the listener still
        // hears 5000, seekable and not live.
        period.headers = new metadata.StreamHeaders();
        run(24, period, seekable);
        assertTrue(period.seekIndex instanceof FixedSeekIndex);
        assertEquals(Arrays.asList("-9223372036854775807/false/true", "prepared", "5000/true/false", "5000/true/false"), seen);
    }

    @Test
    public void playerEventsAudioManagerAndMetricsAreDelivered() {
        SimpleBasePlayer player = new SimpleBasePlayer();
        List<Object> seen = new ArrayList<>();
        player.listeners.add((tracks, outcome) -> seen.add(outcome));
        SelectionOutcome outcome = new SelectionOutcome();
        // Opcode 26 passes the EventRouter's selection outcome to every player listener.
        run(26, player, new EventRouter(0, new PlayerState(new Tracks()), outcome));
        assertEquals(Arrays.asList(outcome), seen);

        // Opcode 27 stores the context's audio service in AudioManagerCompat and opens the
        // condition variable.
        ConditionVariable ready = new ConditionVariable();
        Context context = RuntimeEnvironment.getApplication();
        run(27, context, ready);
        assertTrue(ready.isOpen);
        assertSame(context.getSystemService(Context.AUDIO_SERVICE), AudioManagerCompat.audioManager);

        // Opcodes 28 and 29 report a track change and a network event to the metrics listener,
        // which keeps them in call order.
        MediaMetricsListener metrics = new MediaMetricsListener();
        TrackChangeEvent trackChange = new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_VIDEO).build();
        NetworkEvent network = new NetworkEvent.Builder().build();
        run(28, metrics, trackChange);
        run(29, metrics, network);
        assertEquals(Arrays.asList(trackChange, network), metrics.reported);
    }
}
