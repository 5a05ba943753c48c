/*
 * Covers EventRouter, whose constructor takes a kind number and one or two targets; its methods
 * then route an event to the matching target. The tests cover surface checks and session start,
 * output format choice on the GL thread, surface requests for a preview, player and image
 * callbacks, analytics listener calls, completer attach, and track candidates for the selector.
 * Changing a kind number or a target type changes which branch runs, so each test pairs them
 * exactly as its asserts need. Main-looper work runs only when the shadow looper is idled.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.KeyRequestInfo;

import camera.CameraRuntime;
import camera.ManagedSurface;
import camera.OutputSpec;
import camera.RenderSettings;

import cameracore.ClosedSurfaceException;
import cameracore.ImageAvailableListener;
import cameracore.ImageReaderSource;
import cameracore.WrappedImageReader;

import capture.ColorRange;
import capture.SurfaceHandoff;

import completer.ResultCompleter;

import dual.DualFrameProcessor;
import dual.DualGlRenderer;

import effects.FrameProcessor;
import effects.GlRenderer;

import future.FutureResult;

import gl.InputFormat;

import imaging.ProcessingImageReader;

import io.flutter.view.TextureRegistry.SurfaceTextureEntry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playback.PlayerState;
import playback.TrackFormat;

import plugin.CameraPreview;

import selection.SelectionOutcome;
import selection.SelectorSettings;
import selection.TextTrackCandidate;
import selection.VideoTrackCandidate;

import session.SessionStarter;
import session.SyncSession;

import source.TrackGroupData;

@RunWith(RobolectricTestRunner.class)
public class EventRouterTest {
    /**
     * The processors' handler runs on the main looper, so work posted to it runs only when the
     * test idles that looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Unwraps the cause from a failed FutureResult, so tests check the original exception rather
     * than the ExecutionException.
     */
    private static Throwable failure(FutureResult future) {
        return assertThrows(ExecutionException.class, future::get).getCause();
    }

    @Test
    public void surfaceListIsCheckedAndSessionStartIsHandedBack() throws Exception {
        ManagedSurface first = new ManagedSurface();
        ManagedSurface second = new ManagedSurface();
        EventRouter router = new EventRouter(0, new SyncSession(), new ArrayList<>(Arrays.asList(first, second)));
        // An empty list fails with IllegalArgumentException. A null entry fails with
        // ClosedSurfaceException naming the ManagedSurface at that index: here null is at index 1,
        // so the exception names second.
        assertTrue(failure(router.apply(Collections.emptyList())) instanceof IllegalArgumentException);
        ClosedSurfaceException closed = (ClosedSurfaceException) failure(router.apply(Arrays.asList("s", null)));
        assertSame(second, closed.surface);
        List<String> surfaces = Arrays.asList("s", "t");
        // When every entry is present, the same list object comes back as the result.
        assertSame(surfaces, router.apply(surfaces).get());

        SessionStarter starter = new SessionStarter();
        List<Boolean> preparedAtRelease = new ArrayList<>();
        // Kind 18 returns the starter's own startFuture and calls the Releasable once, when the
        // starter is already prepared, so preparedAtRelease holds a single true.
        FutureResult started = new EventRouter(18, starter, (cameracore.Releasable) () -> preparedAtRelease.add(starter.prepared)).apply(null);
        assertSame(starter.startFuture, started);
        assertEquals(Arrays.asList(true), preparedAtRelease);
    }

    @Test
    public void outputSpecPicksYuvOnlyForHighRangeAndAppliesChangesOnGlThread() throws Exception {
        FrameProcessor<GlRenderer> processor = new FrameProcessor<>(main, new GlRenderer());
        OutputSpec spec = new OutputSpec();
        spec.prefersYuv = true;
        EventRouter high = new EventRouter(2, processor, new SurfaceHandoff(new Size(4, 4), ColorRange.HIGH, true));
        // Before init, the renderer rejects the spec with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> high.applyOutputSpec(spec));

        processor.renderer.init(new RenderSettings());
        // Applying the high-range spec twice records YUV only once. The standard-range request
        // records DEFAULT despite prefersYuv, which gives the two-entry list asserted below.
        high.applyOutputSpec(spec);
        high.applyOutputSpec(spec);
        new EventRouter(2, processor, new SurfaceHandoff(new Size(4, 4), ColorRange.STANDARD, true)).applyOutputSpec(spec);
        assertEquals(Arrays.asList(InputFormat.YUV, InputFormat.DEFAULT), processor.renderer.appliedFormats);

        Throwable[] offThread = new Throwable[1];
        // A call from a thread other than the GL thread throws IllegalStateException. The array
        // carries the throwable out so it can be checked after join.
        Thread other = new Thread(() -> offThread[0] = assertThrows(IllegalStateException.class, () -> high.applyOutputSpec(spec)));
        other.start();
        other.join();
        assertNotNull(offThread[0]);
    }

    @Test
    public void requestedSurfaceComesFromTheTextureEntryWhenAnOutputIsSet() {
        CameraPreview preview = new CameraPreview();
        preview.textureEntry = new SurfaceTextureEntry(new SurfaceTexture(0));
        SurfaceHandoff request = new SurfaceHandoff(new Size(640, 480), ColorRange.STANDARD, true);
        // Kind 4 with a direct executor, so each request is handled inline.
        EventRouter router = new EventRouter(4, preview, (Executor) Runnable::run);
        router.onSurfaceRequested(request);
        // Without a secondary output, the request gets no surface.
        assertNull(request.surface);

        preview.secondaryOutput = new Object();
        // With an output set, a surface is attached from the texture entry, and a TaggedAction is
        // registered to release it when it is handed back.
        router.onSurfaceRequested(request);
        assertNotNull(request.surface);
        assertTrue(request.resultListener instanceof TaggedAction);
    }

    @Test
    public void stateImagesAndDisposeReachTheirTargets() {
        Tracks tracks = new Tracks();
        SelectionOutcome outcome = new SelectionOutcome();
        SimpleBasePlayer player = new SimpleBasePlayer();
        List<Object> seen = new ArrayList<>();
        player.listeners.add((info, result) -> seen.addAll(Arrays.asList(info, result)));
        // Kind 0 with a PlayerState and a SelectionOutcome passes the state's tracks and then the
        // outcome to each player listener.
        SimpleBasePlayer.notifyListeners(player, new EventRouter(0, new PlayerState(tracks), outcome));
        assertEquals(Arrays.asList(tracks, outcome), seen);

        ImageReaderSource source = () -> null;
        ImageAvailableListener listener = seen::add;
        ProcessingImageReader processing = new ProcessingImageReader(source);
        WrappedImageReader wrapped = new WrappedImageReader(source);
        // Both readers forward themselves, not the source, to the listener, so seen gains
        // processing and then wrapped at indexes 2 and 3.
        new EventRouter(0, processing, listener).onImageAvailable(source);
        new EventRouter(1, wrapped, listener).onImageAvailable(source);
        assertEquals(Arrays.asList(processing, wrapped), seen.subList(2, 4));

        // Dispose calls the messenger with the channel name and a null handler, which is recorded
        // as videoEvents1=null.
        new EventRouter(0, (io.flutter.plugin.common.BinaryMessenger) (channel, handler) -> seen.add(channel + "=" + handler), "videoEvents1").onDispose();
        assertEquals("videoEvents1=null", seen.get(4));
    }

    @Test
    public void analyticsEventsReachTheMatchingCallback() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy implements AnalyticsListener and logs each called method together with
        // the simple class name of its last argument. The log therefore shows both which callback
        // fired and what it received.
        AnalyticsListener listener = (AnalyticsListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AnalyticsListener.class},
                (proxy, method, args) -> calls.add(method.getName() + ":" + args[args.length - 1].getClass().getSimpleName()));
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime();
        // Each row pairs a kind with the payload it forwards. Kinds 13 and 0 both end in onCues,
        // one with a list and one with a CueGroup.
        Object[][] events = {{5, new PlaybackParameters()}, {6, new TrackSelectionParameters()}, {7, new Player.Commands()},
                {9, new AudioAttributes()}, {10, new Metadata()}, {11, new Tracks()}, {12, new KeyRequestInfo()},
                {13, new ArrayList<>()}, {14, new DeviceInfo()}, {15, new VideoSize()}, {0, new CueGroup()}};
        // Every router shares one EventTime, so only the kind and the payload decide which
        // listener method is called.
        for (Object[] event : events) new EventRouter((Integer) event[0], time, event[1]).invoke(listener);
        assertEquals(Arrays.asList("onPlaybackParametersChanged:PlaybackParameters", "onTrackSelectionParametersChanged:TrackSelectionParameters",
                "onAvailableCommandsChanged:Commands", "onAudioAttributesChanged:AudioAttributes", "onMetadata:Metadata",
                "onTracksChanged:Tracks", "onDrmKeysRequested:KeyRequestInfo", "onCues:ArrayList", "onDeviceInfoChanged:DeviceInfo",
                "onVideoSizeChanged:VideoSize", "onCues:CueGroup"), calls);

        // The two-argument invoke with a collector and a player ends in onEvents with the FlagSet,
        // which is the twelfth logged call.
        new EventRouter(0, new DefaultAnalyticsCollector(), new SimpleBasePlayer()).invoke(listener, new FlagSet());
        assertEquals("onEvents:FlagSet", calls.get(11));
    }

    @Test
    public void attachStartsRendererAndCameraInitOrStoresTheCompleter() throws Exception {
        RenderSettings settings = new RenderSettings();
        FrameProcessor<GlRenderer> processor = new FrameProcessor<>(main, new GlRenderer());
        ResultCompleter single = new ResultCompleter();
        // attach returns a label for the work, and it is the same for single and dual pipelines.
        assertEquals("Init GlRenderer", new EventRouter(processor, settings).attach(single));
        DualFrameProcessor dual = new DualFrameProcessor(main, new DualGlRenderer());
        ResultCompleter both = new ResultCompleter();
        assertEquals("Init GlRenderer", new EventRouter(dual, settings).attach(both));
        FrameProcessor<GlRenderer> broken = new FrameProcessor<>(main, new GlRenderer() {
            @Override
            public void init(RenderSettings given) {
                throw new IllegalStateException("no display");
            }
        });
        ResultCompleter failed = new ResultCompleter();
        new EventRouter(broken, settings).attach(failed);
        // The init work is posted to the main handler, so no completer finishes until the main
        // looper is idled.
        assertFalse(single.isDone());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(single.isDone() && both.isDone());
        // Afterwards the renderer holds the exact settings object that was passed in.
        assertSame(settings, processor.renderer.activeConfig);
        // The dual renderer ends up with two distinct texture names.
        assertNotEquals(dual.renderer.primaryTextureName, dual.renderer.secondaryTextureName);
        // The exception from a failing init becomes the completer's failure cause and keeps its
        // message.
        assertEquals("no display", assertThrows(ExecutionException.class, failed::get).getCause().getMessage());

        // The direct executor lets kind 24 finish during attach, so init is done without idling
        // and the runtime keeps the application context.
        CameraRuntime runtime = new CameraRuntime(Runnable::run);
        ResultCompleter init = new ResultCompleter();
        assertEquals("CameraX initInternal", new EventRouter(24, runtime, RuntimeEnvironment.getApplication()).attach(init));
        assertTrue(init.isDone());
        assertSame(RuntimeEnvironment.getApplication(), runtime.context);

        SurfaceHandoff request = new SurfaceHandoff(new Size(4, 4), ColorRange.STANDARD, true);
        AtomicReference<Object> stored = new AtomicReference<>();
        ResultCompleter recreation = new ResultCompleter();
        // Kind 0 with a SurfaceHandoff and an AtomicReference stores the completer instead of
        // completing it. The label includes the request's hashCode.
        assertEquals("SurfaceRequest-surface-recreation(" + request.hashCode() + ")", new EventRouter(0, request, stored).attach(recreation));
        assertSame(recreation, stored.get());
    }

    @Test
    public void videoTracksAreLimitedToTheViewportAndTextTracksTagged() {
        // Three formats: 1080x1920, 720x1280 and an unset -1x-1, with support levels 4, 3 and 2.
        TrackGroupData group = new TrackGroupData(new TrackFormat(1080, 1920), new TrackFormat(720, 1280), new TrackFormat(-1, -1));
        int[] support = {4, 3, 2};
        SelectorSettings settings = new SelectorSettings();
        // With default settings, all three tracks count as within the max pixels.
        assertEquals(Arrays.asList(true, true, true), within(new EventRouter(20, settings, new int[] {0, 7}), group, support));
        settings.viewportWidth = 1920;
        settings.viewportHeight = 1080;
        // A 1920x1080 viewport whose orientation may change still admits the portrait 1080x1920
        // track, but no longer admits the -1x-1 one.
        assertEquals(Arrays.asList(true, true, false), within(new EventRouter(20, settings, new int[] {0, 7}), group, support));
        settings.viewportOrientationMayChange = false;
        // With the orientation fixed, the 1080x1920 track fails against 1920x1080 as well, leaving
        // only 720x1280.
        assertEquals(Arrays.asList(false, true, false), within(new EventRouter(20, settings, new int[] {0, 7}), group, support));
        // rendererSupport 7 comes from the int array given to the router. support 3 is the
        // per-track value at index 1.
        VideoTrackCandidate video = (VideoTrackCandidate) new EventRouter(20, settings, new int[] {0, 7}).selectTracksForGroup(1, group, support).get(1);
        assertEquals(7, video.rendererSupport);
        assertEquals(3, video.support);

        // Kind 21 builds one text candidate per track, each tagged with the router's language and
        // its own track index.
        List<Object> text = new EventRouter(21, settings, "de").selectTracksForGroup(0, group, support);
        assertEquals(3, text.size());
        TextTrackCandidate last = (TextTrackCandidate) text.get(2);
        assertEquals("de", last.languageTag);
        assertEquals(2, last.trackIndex);
        // The returned list cannot be modified.
        assertThrows(UnsupportedOperationException.class, () -> text.add(null));
    }

    /**
     * Collects withinMaxPixels from each video candidate in track order.
     */
    private static List<Boolean> within(EventRouter router, TrackGroupData group, int[] support) {
        List<Boolean> result = new ArrayList<>();
        for (Object candidate : router.selectTracksForGroup(1, group, support)) result.add(((VideoTrackCandidate) candidate).withinMaxPixels);
        return result;
    }
}
