/*
 * Bundles many single-method callbacks behind one class that picks behaviour from the integer kind
 * and casts the untyped target to what that behaviour needs. Most methods forward to a library or
 * plugin helper with the target as receiver. A few do their own work: discarding stray images,
 * scoring codecs, converting seek times, attaching completers, matching views by class and
 * committing input-method content to an edit text. Methods without a switch ignore kind, so each
 * instance must be used through the interface its target suits.
 */
package app.media;

import app.task.dispatch.DefaultSessionManager;
import app.task.dispatch.SessionManager;
import app.task.dispatch.SessionManagerProvider;

import availability.CameraAvailabilityFetcher;

import camera.CameraRegistry;
import cameracore.ImageAvailableListener;
import cameracore.ImageReaderSource;

import codecs.CodecInfo;
import codecs.CodecQueryException;
import codecs.Scorer;

import collect.Combiner;
import collect.GroupedValues;
import collect.ListBuilder;
import collect.ListUtils;
import collect.WrappedMapping;

import compat.CompatWrapper;

import completer.CompleterSetup;
import completer.ResultCompleter;

import content.ContentBuilder;
import content.ContentPayload;
import content.ContentReceivers;
import content.LegacyContentBuilder;

import functions.ValueFunction;

import future.FutureResult;

import futures.AsyncTransform;

import inputcontent.InputContentData;

import listeners.ViewMatcher;

import playback.MediaEntry;
import playback.TrackFormat;

import playbackutil.MathUtils;

import plugin.ErrorCallback;
import plugin.ResultCallback;

import processing.SettableTask;
import processing.SurfaceOutputEntry;

import resources.ClosableResource;

import seeking.StreamInfo;
import seeking.TargetTimeConverter;

import session.SessionHandler;

import support.LogConfig;
import support.LogWriter;

import tasks.AsyncResult;
import tasks.CompletionListener;
import tasks.FailureListener;
import tasks.SuccessListener;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.exoplayer.analytics.CompleterTask;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import java.util.List;
import java.util.concurrent.Executor;

public final class TaggedCallback implements ImageAvailableListener, CompleterSetup, TargetTimeConverter, SessionManagerProvider, Scorer, AsyncTransform, CompletionListener, SuccessListener, FailureListener, ListenerSet.IterationFinishedEvent, ByteArrayDataSource.UriResolver, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, ReorderingBufferQueue.OutputConsumer, Consumer, Combiner, ViewMatcher {
  /**
   * Chooses branches in timeUsToTargetTime, attach, accept and onSuccess; the other methods ignore
   * it.
   */
  public final int kind;
  public final Object target;
  
  public TaggedCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public FutureResult apply(Object value) {
    // The target function must return a future, or the cast fails.
    return (FutureResult)((ValueFunction)this.target).invoke(value);
  }
  
  @Override
  public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
    return DefaultTrackSelector.createTrackInfos((DefaultTrackSelector.Parameters)this.target, rendererIndex, trackGroup, formatSupport);
  }
  
  @Override
  public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
    return RandomTrackSelection.Factory.createSelection((RandomTrackSelection.Factory)this.target, definition);
  }
  
  @Override
  public void onImageAvailable(ImageReaderSource reader) {
    try {
      try {
        AutoCloseable image = reader.acquireLatestImage();
        if (image != null) {
          LogConfig.ensureInitialized();
          LogWriter.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
          image.close();
        } 
      } catch (IllegalStateException illegalStateException) {}
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }
  
  @Override
  public Object combine(Object key, Object values) {
    GroupedValues grouped = (GroupedValues)this.target;
    List list = (List)values;
    CompatWrapper wrapper = grouped.wrapper;
    // Maps each grouped value through a WrappedMapping built from the shared wrapper and this key.
    return ListUtils.transform(list, new WrappedMapping(wrapper, key));
  }
  
  @Override
  public int getScore(Object value) {
    TrackFormat format = (TrackFormat)this.target;
    CodecInfo codecInfo = (CodecInfo)value;
    try {
      return codecInfo.isFormatSupported(format) ? 1 : 0;
    } catch (CodecQueryException exception) {
      return -1;
    } 
  }
  
  @Override
  public byte[] resolve(Uri uri) {
    byte[] bytes = (byte[])this.target;
    // Serves the target byte array for the uri through ByteArrayDataSource's resolver.
    return ByteArrayDataSource.resolve(bytes, uri);
  }
  
  @Override
  public long timeUsToTargetTime(long timeUs) {
    // Kind 2 turns microseconds into a sample index: 1.5 s at 44100 Hz gives 1500000*44100/1000000
    // = 66150, clamped to [0, totalSamples-1]. Other kinds ask the FLAC metadata.
    switch (this.kind) {
      case 2: {
        StreamInfo streamInfo = (StreamInfo)this.target;
        return MathUtils.clamp(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L);
      }
      default:
        return ((FlacStreamMetadata)this.target).getSampleNumber(timeUs);
    } 
  }
  
  @Override
  public Object attach(ResultCompleter completer) {
    // Each branch stores the completer on its owner or hands it to a task, and returns a label for
    // the pending future.
    switch (this.kind) {
      case 1: {
        CameraRegistry registry = (CameraRegistry)this.target;
        // Set under the registry lock so code holding the same lock sees a consistent release
        // completer.
        synchronized (registry.lock) {
          registry.releaseCompleter = completer;
          return "CameraRepository-deinit";
        } 
      }
      case 4: {
        SettableTask task = (SettableTask)this.target;
        task.completer = completer;
        return "SettableFuture hashCode: " + task.hashCode();
      }
      case 5:
        ((SurfaceOutputEntry)this.target).closeCompleter = completer;
        return "SurfaceOutputImpl close future complete";
      case 27: {
        SessionHandler handler = (SessionHandler)this.target;
        // Kind 27 and the default pass the completer to a CompleterTask run on the owner's
        // executor, so that work runs there rather than on the caller's thread.
        CompleterTask update = new CompleterTask(9, handler, completer);
        handler.executor.execute(update);
        return "updateSessionConfigAsync";
      }
      default: {
        CameraAvailabilityFetcher fetcher = (CameraAvailabilityFetcher)this.target;
        ((Executor)fetcher.executor).execute(new CompleterTask(14, fetcher, completer));
        return "FetchData for CameraAvailability";
      }
    } 
  }
  
  @Override
  public boolean matches(View view) {
    // True if the view is an instance of any listed class; an empty array matches nothing.
    for (Class<?> type : (Class[])this.target) {
      if (type.isInstance(view))
        return true; 
    } 
    return false;
  }
  
  public boolean commitContent(CompatWrapper info, int flags, Bundle extras) {
    // On API 25 and later with flag bit 0 set, permission is requested first and a failure returns
    // false. The content info is then put into a copy of extras, or a new bundle when extras is
    // null, so the caller's bundle is left unchanged.
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & 0x1) != 0) {
      try {
        ((InputContentData)info.wrapped).requestPermission();
      } catch (Exception exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
        return false;
      } 
      Parcelable parcelable = (Parcelable)((InputContentData)info.wrapped).unwrap();
      if (extras == null) {
        extras = new Bundle();
      } else {
        extras = new Bundle(extras);
      } 
      extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
    } 
    InputContentData content = (InputContentData)info.wrapped;
    ClipData clip = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
    ContentBuilder builder;
    // API 31 and later build through CompatWrapper; earlier versions set the same clip and source
    // 2 on a LegacyContentBuilder.
    if (sdkInt >= Build.VERSION_CODES.S) {
      builder = new CompatWrapper(clip, 2);
    } else {
      LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
      builder = legacyBuilder;
      legacyBuilder.clip = clip;
      legacyBuilder.source = 2;
    } 
    builder.setLinkUri(content.getLinkUri());
    builder.setExtras(extras);
    ContentPayload payload = builder.build();
    // True only when the receive call returns null for the payload.
    return ContentReceivers.receive((AppCompatEditText)this.target, payload) == null;
  }
  
  @Override
  public void accept(Object value) {
    // Kind 19 adds cues to the subtitle extractor; any other kind collects them into the list
    // builder.
    if (this.kind != 19) {
      ((ListBuilder)this.target).add((CuesWithTiming)value);
      return;
    } 
    SubtitleExtractor.addCues((SubtitleExtractor)this.target, (CuesWithTiming)value);
  }
  
  @Override
  public void consume(long presentationTimeUs, ParsableByteArray data) {
    FragmentedMp4Extractor.outputSample((FragmentedMp4Extractor)this.target, presentationTimeUs, data);
  }
  
  @Override
  public SessionManager getSessionManager(MediaEntry entry) {
    // Returns the same manager for every entry; the entry is not read.
    return (DefaultSessionManager)this.target;
  }
  
  @Override
  public void onComplete(AsyncResult result) {
    ((ClosableResource)this.target).close();
  }
  
  @Override
  public void invoke(Object listener, FlagSet flags) {
    SimpleBasePlayer.notifyEvents((SimpleBasePlayer)this.target, (Player.Listener)listener, flags);
  }
  
  @Override
  public void onFailure(Exception exception) {
    String localizedMessage = exception.getLocalizedMessage();
    // Falls back to toString when there is no localized message, so the error callback always gets
    // a non-null string.
    String message = localizedMessage == null ? exception.toString() : localizedMessage;
    ((ErrorCallback)this.target).invoke(message);
  }
  
  @Override
  public void onSuccess(Object result) {
    // Kind 8 passes the result to a plugin result callback; other kinds pass it to a value
    // function and drop its return.
    switch (this.kind) {
      case 8:
        ((ResultCallback)this.target).invoke(result);
        return;
      default:
        ((ValueFunction)this.target).invoke(result);
        return;
    } 
  }
  
  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
