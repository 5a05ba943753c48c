/*
 * Routes many unrelated callback interfaces through one class whose behaviour is picked by the
 * integer kind, with target and argument as untyped operands cast at each call. It covers
 * capture-session surface checks, renderer input format and initialisation, preview surface
 * provision, analytics event forwarding, player disposal, image-reader forwarding, completer
 * attachment and track candidate building. Each interface method reads only the fields it needs,
 * so a router must be called through the interface matching how it was built; a wrong pairing
 * fails at the cast.
 */
package app.media;

import app.task.dispatch.RendererInitTask;

import camera.CameraRuntime;
import camera.InitTask;
import camera.OutputSpec;
import camera.RenderSettings;
import capture.SurfaceHandoff;
import camera.SurfaceRequestListener;

import cameracore.ClosedSurfaceException;
import cameracore.ImageAvailableListener;
import cameracore.ImageReaderSource;
import camera.ManagedSurface;
import cameracore.Releasable;
import cameracore.WrappedImageReader;

import checks.NullChecks;

import collect.FrozenCollection;
import collect.FrozenList;
import collect.ListBuilder;

import completer.CompleterSetup;
import completer.ResultCompleter;

import dual.DualFrameProcessor;

import future.FutureResult;

import futures.AsyncTransform;
import futures.CompletedFuture;
import futures.FutureFactory;

import gl.GlChecks;
import gl.InputFormat;

import imaging.ProcessingImageReader;

import playback.PlayerListener;
import playback.PlayerState;
import playback.TrackFormat;

import playbackutil.MathUtils;
import playbackutil.PlayerEvent;

import plugin.CameraPreview;

import effects.GlRenderer;
import effects.FrameProcessor;

import selection.SelectionOutcome;
import selection.SelectorSettings;
import selection.TextTrackCandidate;
import selection.TrackCandidateFactory;
import selection.VideoTrackCandidate;

import session.FallbackHandler;
import session.SessionStarter;
import session.SyncSession;

import source.TrackGroupData;

import support.LogWriter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.KeyRequestInfo;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugins.videoplayer.VideoPlayer;
import io.flutter.plugins.videoplayer.VideoPlayerPlugin;
import io.flutter.view.TextureRegistry.SurfaceTextureEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class EventRouter implements ImageAvailableListener, CompleterSetup, SurfaceRequestListener, ListenerSet.Event, ListenerSet.IterationFinishedEvent, VideoPlayer.DisposeHandler, AsyncTransform, TrackCandidateFactory, PlayerEvent {
  /**
   * Selects the branch in the methods that switch on it; applyOutputSpec, onSurfaceRequested,
   * sendTo, onDispose and invoke(Object, FlagSet) ignore it.
   */
  public final int kind;
  
  public final Object target;
  
  /**
   * Secondary operand, cast per kind; for the analytics kinds it is the payload handed unchanged
   * to the listener.
   */
  public final Object argument;
  
  public EventRouter(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }
  
  @Override
  public FutureResult apply(Object value) {
    // Kind 18 ignores the input value: it prepares the session, releases the argument, and only
    // then returns the session start future.
    switch (this.kind) {
      case 18: {
        SessionStarter session = (SessionStarter)this.target;
        session.prepare();
        ((Releasable)this.argument).release();
        return session.startSession();
      }
      default: {
        // The value is the list of resolved surfaces, index-aligned with the argument list of
        // managed surfaces, so a null at index i identifies which managed surface closed.
        List list = (List)value;
        SyncSession session = (SyncSession)this.target;
        LogWriter.debug("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + list);
        CompletedFuture future;
        // An empty list fails with IllegalArgumentException instead of opening a session with no
        // outputs.
        if (list.isEmpty()) {
          IllegalArgumentException exception = new IllegalArgumentException("Unable to open capture session without surfaces");
          future = new CompletedFuture(1, exception);
        } else if (list.contains(null)) {
          // Only the first null is reported; results [s0, null, null] name the managed surface at
          // index 1.
          int index = list.indexOf(null);
          ManagedSurface surface = (ManagedSurface)((ArrayList)this.argument).get(index);
          ClosedSurfaceException exception = new ClosedSurfaceException("Surface closed", surface);
          future = new CompletedFuture(1, exception);
        } else {
          future = FutureFactory.succeeded(list);
        } 
        return future;
      }
    } 
  }
  
  public void applyOutputSpec(OutputSpec spec) {
    // Chooses YUV input only when the handoff's colour range is high range and the spec prefers
    // YUV. The renderer must be initialised and this must run on its GL thread; both are checked
    // before any state changes. The format is reapplied with the active config only when it
    // differs, so repeating the same spec does no work.
    FrameProcessor pipeline = (FrameProcessor)this.target;
    InputFormat format = InputFormat.DEFAULT;
    if (((SurfaceHandoff)this.argument).colorRange.isHighRange() && spec.prefersYuv)
      format = InputFormat.YUV; 
    GlRenderer renderer = pipeline.renderer;
    GlChecks.checkInitialized(renderer.initialized, true);
    GlChecks.checkGlThread(renderer.glThread);
    if (renderer.inputFormat != format) {
      renderer.inputFormat = format;
      renderer.applyFormat(renderer.activeConfig);
    } 
  }
  
  @Override
  public void onSurfaceRequested(SurfaceHandoff request) {
    CameraPreview preview = (CameraPreview)this.target;
    // Does nothing when the preview has neither output.
    if (preview.primaryOutput == null && preview.secondaryOutput == null)
      return; 
    SurfaceTextureEntry entry = preview.textureEntry;
    NullChecks.checkNotNull(entry);
    SurfaceTexture texture = entry.surfaceTexture();
    Size resolution = request.resolution;
    // The default buffer size is set to the requested resolution before the texture is wrapped, so
    // the surface handed over is sized for that resolution.
    texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
    Surface surface = new Surface(texture);
    TaggedAction action = new TaggedAction(3);
    // The argument is the executor passed along with the surface and the TaggedAction to the
    // handoff.
    request.provideSurface(surface, (Executor)this.argument, action);
  }
  
  @Override
  public void sendTo(PlayerListener listener) {
    // Pairs the player state's track info with the selection outcome held as argument.
    listener.onStateUpdated(((PlayerState)this.target).trackInfo, (SelectionOutcome)this.argument);
  }
  
  @Override
  public void onImageAvailable(ImageReaderSource reader) {
    // The reader passed in is ignored; the wrapper held as target is forwarded instead, a
    // ProcessingImageReader for kind 0 and a WrappedImageReader for any other kind.
    switch (this.kind) {
      case 0:
        ((ImageAvailableListener)this.argument).onImageAvailable((ProcessingImageReader)this.target);
        return;
      default:
        ((ImageAvailableListener)this.argument).onImageAvailable((WrappedImageReader)this.target);
        return;
    } 
  }
  
  @Override
  public void invoke(Object listener, FlagSet flags) {
    // Target is the collector and argument the player whose flagged events are reported to this
    // listener.
    DefaultAnalyticsCollector.notifyEvents((DefaultAnalyticsCollector)this.target, (Player)this.argument, (AnalyticsListener)listener, flags);
  }
  
  @Override
  public void invoke(Object value) {
    AnalyticsListener listener = (AnalyticsListener)value;
    // Each kind pairs the event time in target with one payload type in argument; kind 13 and the
    // default both deliver cues, 13 as a List and the default as a CueGroup.
    switch (this.kind) {
      case 5:
        DefaultAnalyticsCollector.notifyPlaybackParametersChanged((AnalyticsListener.EventTime)this.target, (PlaybackParameters)this.argument, listener);
        return;
      case 6:
        DefaultAnalyticsCollector.notifyTrackSelectionParametersChanged((AnalyticsListener.EventTime)this.target, (TrackSelectionParameters)this.argument, listener);
        return;
      case 7:
        DefaultAnalyticsCollector.notifyAvailableCommandsChanged((AnalyticsListener.EventTime)this.target, (Player.Commands)this.argument, listener);
        return;
      case 9:
        DefaultAnalyticsCollector.notifyAudioAttributesChanged((AnalyticsListener.EventTime)this.target, (AudioAttributes)this.argument, listener);
        return;
      case 10:
        DefaultAnalyticsCollector.notifyMetadata((AnalyticsListener.EventTime)this.target, (Metadata)this.argument, listener);
        return;
      case 11:
        DefaultAnalyticsCollector.notifyTracksChanged((AnalyticsListener.EventTime)this.target, (Tracks)this.argument, listener);
        return;
      case 12:
        DefaultAnalyticsCollector.notifyDrmKeysRequested((AnalyticsListener.EventTime)this.target, (KeyRequestInfo)this.argument, listener);
        return;
      case 13:
        DefaultAnalyticsCollector.notifyCues((AnalyticsListener.EventTime)this.target, (List)this.argument, listener);
        return;
      case 14:
        DefaultAnalyticsCollector.notifyDeviceInfoChanged((AnalyticsListener.EventTime)this.target, (DeviceInfo)this.argument, listener);
        return;
      case 15:
        DefaultAnalyticsCollector.notifyVideoSizeChanged((AnalyticsListener.EventTime)this.target, (VideoSize)this.argument, listener);
        return;
      default:
        DefaultAnalyticsCollector.notifyCues((AnalyticsListener.EventTime)this.target, (CueGroup)this.argument, listener);
        return;
    } 
  }
  
  @Override
  public void onDispose() {
    // Detaches the channel named by the argument string from the messenger when the player is
    // disposed.
    VideoPlayerPlugin.detachChannel((BinaryMessenger)this.target, (String)this.argument);
  }
  
  @Override
  public Object attach(ResultCompleter completer) {
    // Each branch hands the completer to the code that will finish the work and returns a label
    // for the pending future.
    switch (this.kind) {
      case 1: {
        FrameProcessor pipeline = (FrameProcessor)this.target;
        RenderSettings settings = (RenderSettings)this.argument;
        pipeline.submit(new RendererInitTask(pipeline, settings, completer), new FallbackHandler());
        return "Init GlRenderer";
      }
      case 3: {
        DualFrameProcessor pipeline = (DualFrameProcessor)this.target;
        RenderSettings settings = (RenderSettings)this.argument;
        pipeline.submit(new RendererInitTask(pipeline, settings, completer), new FallbackHandler());
        return "Init GlRenderer";
      }
      case 24: {
        CameraRuntime runtime = (CameraRuntime)this.target;
        // The start time is read before the init task is queued and passed to it.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Context context = (Context)this.argument;
        Executor executor = runtime.executor;
        executor.execute(new InitTask(runtime, context, executor, 1, completer, elapsedRealtime));
        return "CameraX initInternal";
      }
      default: {
        SurfaceHandoff request = (SurfaceHandoff)this.target;
        ((AtomicReference)this.argument).set(completer);
        return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
      }
    } 
  }
  
  @Override
  public FrozenList selectTracksForGroup(int groupIndex, TrackGroupData group, int[] formatSupport) {
    // Builds one candidate per format in the group. Kind 20 builds video candidates flagged by
    // whether their pixel count is within a viewport-derived limit; any other kind builds text
    // candidates with the argument's language tag.
    switch (this.kind) {
      case 20: {
        // The argument holds renderer support per group, indexed by groupIndex.
        int rendererSupport = ((int[])this.argument)[groupIndex];
        SelectorSettings settings = (SelectorSettings)this.target;
        int viewportWidth = settings.viewportWidth;
        int viewportHeight;
        // Smallest pixel count among formats that still cover 98% of the viewport.
        int maxVideoPixels;
        // A limit is derived only when both viewport dimensions are set, that is, not
        // Integer.MAX_VALUE; formats with non-positive width or height are skipped.
        if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = settings.viewportHeight) != Integer.MAX_VALUE) {
          maxVideoPixels = Integer.MAX_VALUE;
          for (int i = 0; i < group.length; i++) {
            TrackFormat format = group.formats[i];
            int width = format.width;
            if (width > 0) {
              int height = format.height;
              if (height > 0) {
                int fitHeight;
                int fitWidth;
                // When orientation may change and the format's landscape/portrait shape differs
                // from the viewport's, the viewport sides are swapped before fitting.
                if (settings.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                  fitHeight = viewportWidth;
                  fitWidth = viewportHeight;
                } else {
                  fitWidth = viewportWidth;
                  fitHeight = viewportHeight;
                } 
                // Compares aspect ratios by cross-multiplying: if the format is relatively wider
                // it fills fitWidth and the height is scaled and rounded up. For a 1920x1080
                // format in a 1280x1280 viewport, 1920*1280 >= 1080*1280, so the fit is 1280 x
                // ceil(1080*1280/1920) = 720.
                int scaledWidth = width * fitHeight;
                int scaledHeight = height * fitWidth;
                Point point;
                if (scaledWidth >= scaledHeight) {
                  int fittedHeight = MathUtils.ceilDivide(scaledHeight, width);
                  point = new Point(fitWidth, fittedHeight);
                } else {
                  int fittedWidth = MathUtils.ceilDivide(scaledWidth, height);
                  point = new Point(fittedWidth, fitHeight);
                } 
                int formatWidth = format.width;
                int pixelCount = formatWidth * height;
                // Both sides must reach 98% of the fitted size, truncated to int; continuing the
                // example, 1920x1080 needs at least 1254x705 and qualifies with 2073600 pixels.
                if (formatWidth >= (int)(point.x * 0.98F) && height >= (int)(point.y * 0.98F) && pixelCount < maxVideoPixels)
                  maxVideoPixels = pixelCount; 
              } 
            } 
          } 
        } else {
          // Without both viewport dimensions the limit stays unbounded, so every format counts as
          // within it.
          maxVideoPixels = Integer.MAX_VALUE;
        } 
        ListBuilder builder = FrozenCollection.builder();
        for (int i = 0; i < group.length; i++) {
          TrackFormat format = group.formats[i];
          int width = format.width;
          int height;
          int pixelCount;
          // A format with width or height of -1 gets pixel count -1, which only counts as within
          // the limit when there is no limit.
          if (width != -1 && (height = format.height) != -1) {
            pixelCount = width * height;
          } else {
            pixelCount = -1;
          } 
          boolean withinMaxPixels = maxVideoPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxVideoPixels;
          int support = formatSupport[i];
          builder.add(new VideoTrackCandidate(groupIndex, group, i, settings, support, rendererSupport, withinMaxPixels));
        } 
        return builder.build();
      }
      default: {
        // Text branch: the argument is the preferred language tag, passed unchanged to each
        // candidate.
        ListBuilder builder = FrozenCollection.builder();
        for (int i = 0; i < group.length; i++) {
          int support = formatSupport[i];
          SelectorSettings settings = (SelectorSettings)this.target;
          String languageTag = (String)this.argument;
          builder.add(new TextTrackCandidate(groupIndex, group, i, settings, support, languageTag));
        } 
        return builder.build();
      }
    } 
  }
  
  /**
   * Fixes kind 1 so attach initialises a single frame processor's renderer; the next constructor
   * fixes kind 3 for the dual processor.
   */
  public EventRouter(FrameProcessor pipeline, RenderSettings settings) {
    this.kind = 1;
    this.target = pipeline;
    this.argument = settings;
  }
  
  public EventRouter(DualFrameProcessor pipeline, RenderSettings settings) {
    this.kind = 3;
    this.target = pipeline;
    this.argument = settings;
  }
}
