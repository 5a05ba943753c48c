/*
 * Wraps an opcode, a target and an argument in a Runnable so a small action can be posted to a
 * handler or executor and run later. run() casts target and argument to the types that opcode
 * expects and performs one action, so a mismatched pair fails with ClassCastException only when
 * the action runs. The actions cover several areas: session pre-acquisition for a SessionManager,
 * camera observer and registry cleanup, surface termination checks, picture-in-picture polling,
 * task pool slot handoff, GL surface setup for single and dual frame processors, codec flush
 * completion, Flutter channel replies and media player notifications. Instances hold only their
 * three final fields, and each case returns on its own.
 */
package app.task.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;

import camera.ManagedSurface;

import capture.ListenerCall;
import capture.SurfaceHandoff;

import app.media.EventRouter;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import logging.Logger;

// Runs one of several deferred actions, chosen by opcode, against a target and an argument.
public final class ActionDispatcher implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case, including anything outside 0 to
     * 28, runs the default branch, which reports a network event.
     */
    public final int opcode;
    /**
     * Object the action works on; its required type is fixed by opcode.
     */
    public final Object target;
    /**
     * Second input for the action; its type is fixed by opcode, and in case 5 it is read only
     * after picture-in-picture has ended.
     */
    public final Object argument;

    /**
     * Stores the values without checking them; the casts happen only when run() executes, on
     * whatever thread runs this Runnable.
     */
    public ActionDispatcher(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: {
                // Pre-acquires a session for a HandlerReleaser; it does nothing when the manager
                // has no outstanding prepare (prepareCount 0) or the releaser was already
                // released, for example because ActionRunner case 0 ran first.
                SessionManager manager = ((HandlerReleaser) target).owner;
                if (manager.prepareCount == 0) {
                    return;
                }
                HandlerReleaser releaser = (HandlerReleaser) target;
                if (releaser.released) {
                    return;
                }
                // The playback looper must exist by now; requireNonNull fails fast instead of
                // passing null into acquireSession.
                Looper looper = manager.playbackLooper;
                Objects.requireNonNull(looper);
                playback.TrackFormat format = (playback.TrackFormat) argument;
                // The session is kept on the releaser so that ActionRunner case 0 can later
                // release it with the same token.
                releaser.session = manager.acquireSession(looper, releaser.token, format, false);
                // Registering the releaser lets the manager track it; ActionRunner case 0 removes
                // it again on release.
                manager.preacquiredReferences.add(releaser);
                return;
            }
            case 1: {
                ((camera.CameraUnit) target).getCameraInfo().getStateData().removeObserver(
                        (androidx.lifecycle.Observer) argument);
                return;
            }

            // Unregisters the listener given as argument from the owner's state source.
            case 2: {
                ((camera.StateOwner) target).getStateSource().removeListener((camera.StateListener) argument);
                return;
            }
            case 3: {
                // Removes a camera under the registry lock. When the last camera leaves, the
                // pending release is completed and both release fields are cleared, so a later
                // release starts with fresh ones.
                camera.CameraRegistry registry = (camera.CameraRegistry) target;
                camera.CameraUnit cameraUnit = (camera.CameraUnit) argument;
                synchronized (registry.lock) {
                    registry.cameras.remove(cameraUnit);
                    if (registry.cameras.isEmpty()) {
                        // Requires releaseCompleter to be set whenever the set becomes empty;
                        // complete throws NullPointerException otherwise.
                        registry.releaseCompleter.complete(null);
                        registry.releaseCompleter = null;
                        registry.releaseFuture = null;
                    }
                }
                return;
            }
            case 4: {
                // get() blocks the thread running this action until the surface's termination
                // future finishes.
                ManagedSurface surface = (ManagedSurface) target;
                String stack = (String) argument;
                Objects.requireNonNull(surface);
                try {
                    surface.terminationFuture.get();
                    // On normal termination the active count drops by one and both counts are
                    // logged; for example active 3 becomes 2 while total stays the same.
                    surface.logCounts(ManagedSurface.activeCount.decrementAndGet(), ManagedSurface.totalCount.get(), "Surface terminated");
                } catch (Exception e) {
                    // Any failure of the future (execution error, interruption or cancellation) is
                    // logged with the stack text passed as argument. It is then rethrown as
                    // IllegalArgumentException, whose message reads closed and use_count under the
                    // surface lock so both values come from one moment.
                    Logger.report(
                            "DeferrableSurface",
                            "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stack);
                    synchronized (surface.lock) {
                        throw new IllegalArgumentException(
                                String.format(
                                        "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                        surface, surface.closed, surface.useCount),
                                e);
                    }
                }
                return;
            }
            case 5: {
                // Polls picture-in-picture mode. While the activity stays in that mode, the same
                // checker is reposted every 100 ms. Once the activity leaves it, the playback
                // session is deactivated, its media session is released and the polling handler is
                // torn down.
                video.PipController controller = (video.PipController) target;
                Activity activity = controller.activity;
                checks.NullChecks.checkNotNull(activity);
                if (activity.isInPictureInPictureMode()) {
                    // Still in picture-in-picture: check again shortly.
                    Handler handler = controller.handler;
                    checks.NullChecks.checkNotNull(handler);
                    ActionDispatcher checker = controller.pipChecker;
                    checks.NullChecks.checkNotNull(checker);
                    handler.postDelayed(checker, 100L);
                } else {
                    video.PlaybackSession playbackSession = (video.PlaybackSession) argument;
                    playbackSession.setSessionActive(false);
                    android.support.v4.media.session.MediaSessionCompat mediaSession = playbackSession.mediaSession;
                    if (mediaSession != null) {
                        mediaSession.release();
                    }
                    // Nulling the field after release matters because ActionRunner case 7 checks
                    // mediaSession for null before publishing state.
                    playbackSession.mediaSession = null;
                    Handler handler = controller.handler;
                    if (handler != null) {
                        // removeCallbacksAndMessages(null) drops every pending message on this
                        // handler, including a checker that is already queued.
                        handler.removeCallbacksAndMessages(null);
                        controller.handler = null;
                    }
                    // With pipChecker cleared, the reposting path above would fail its null check,
                    // so a new checker must be set before polling starts again.
                    controller.pipChecker = null;
                }
                return;
            }
            case 6: {
                watchers.LifecycleWatcher.notifyChange((watchers.LifecycleWatcher) target, (androidx.lifecycle.LifecycleRegistry) argument);
                return;
            }
            case 7: {
                // The latch is counted down in finally, so a thread waiting on it is released even
                // when the action throws; the exception still propagates to the caller of run().
                ActionRunner runnable = (ActionRunner) target;
                CountDownLatch latch = (CountDownLatch) argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    latch.countDown();
                }
            }
            case 8: {
                // Setup runs before the task is assigned, and the assignment happens before the
                // trigger fires, so the trigger sees the task already in the slot.
                tasks.TaskSlot slot = (tasks.TaskSlot) target;
                Objects.requireNonNull(slot);
                tasks.Task task = (tasks.Task) argument;
                task.setup.run();
                slot.assigned = task;
                slot.trigger.run();
                return;
            }
            case 9: {
                // Returns a slot to the pool under the pool's monitor. The slot moves from inUse
                // to available and its task's key mapping is dropped unless the owning queue is
                // still active. Then the freed slot and every slot that was free before are
                // dispatched again.
                tasks.TaskPool pool = (tasks.TaskPool) target;
                tasks.TaskSlot slot = (tasks.TaskSlot) argument;
                synchronized (pool) {
                    // The snapshot is taken before this slot is added, so the loop below covers
                    // only slots that were free beforehand and does not iterate pool.available
                    // itself.
                    HashSet<tasks.TaskSlot> snapshot = new HashSet<>(pool.available);
                    pool.inUse.remove(slot);
                    pool.available.add(slot);
                    tasks.Task task = slot.assigned;
                    holders.Holder owner;
                    // The key mapping is dropped unless the owning queue is still active.
                    if (task == null || (owner = task.owner) == null || !((tasks.TaskQueue) owner.value).isActive()) {
                        tasks.Task current = slot.assigned;
                        // When there is no assigned task or its key is null, byKey is left
                        // unchanged; for example, a slot that never held a task removes nothing.
                        if ((current != null ? current.getKey() : null) != null) {
                            tasks.Task latest = slot.assigned;
                            pool.byKey.remove(latest != null ? latest.getKey() : null);
                        }
                    }
                    // The returned slot is offered work first, then each slot from the snapshot.
                    pool.dispatch(slot);
                    for (tasks.TaskSlot other : snapshot) {
                        pool.dispatch(other);
                    }
                }
                return;
            }
            case 10: {
                // Obtains a surface for the output on the processor's executor, with a callback
                // bound to the processor and the output. It registers the surface with the
                // renderer and records it in outputSurfaces, keyed by the output, for later
                // lookup.
                effects.FrameProcessor processor = (effects.FrameProcessor) target;
                executors.SerialExecutor executor = processor.executor;
                effects.OutputSurface output = (effects.OutputSurface) argument;
                Surface surface = output.acquireSurface(executor, new callbacks.CallbackDispatcher(1, processor, output));
                processor.renderer.registerOutput(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }
            case 11: {
                // Creates an input surface for a request. It counts the input, checks that the
                // renderer is initialized and that the code runs on its GL thread, then wraps a
                // SurfaceTexture on the renderer's texture, sized to the request's resolution.
                effects.FrameProcessor processor = (effects.FrameProcessor) target;
                SurfaceHandoff request = (SurfaceHandoff) argument;
                ++processor.inputCount;
                effects.GlRenderer renderer = processor.renderer;
                gl.GlChecks.checkInitialized(renderer.initialized, true);
                gl.GlChecks.checkGlThread(renderer.glThread);
                // A SurfaceTexture attaches to the GL context current on the creating thread,
                // which is why the GL-thread check comes first.
                SurfaceTexture texture = new SurfaceTexture(renderer.textureName);
                texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
                Surface surface = new Surface(texture);
                executors.SerialExecutor executor = processor.executor;
                EventRouter listener = new EventRouter(2, processor, request);
                camera.OutputSpec info;
                // Storing the listener and executor and reading the existing info happen in one
                // locked block, so info that is already present is captured here and replayed
                // below.
                synchronized (request.lock) {
                    request.transformationListener = listener;
                    request.transformationExecutor = executor;
                    info = request.transformationInfo;
                }

                // Transformation info published before the listener was attached is delivered on
                // the processor's executor.
                if (info != null) {
                    executor.execute(new ListenerCall(listener, info, 0));
                }

                // The request receives the surface together with a cleanup object that holds the
                // processor, the request, the texture and the surface.
                request.provideSurface(surface, processor.executor, new effects.SurfaceCleanup(processor, request, texture, surface));
                // Frame-available callbacks go to the processor on the thread of its handler.
                texture.setOnFrameAvailableListener(processor, processor.handler);
                return;
            }
            case 12: {
                // The consumer is read from the AtomicReference when the action runs, not when it
                // was built, so the event goes to whichever consumer is current then.
                effects.OutputSurface output = (effects.OutputSurface) target;
                Objects.requireNonNull(output);
                AtomicReference consumerRef = (AtomicReference) argument;
                consumers.EventConsumer consumer = (consumers.EventConsumer) consumerRef.get();
                capture.OutputEvent event = new capture.OutputEvent(output);
                consumer.accept(event);
                return;
            }
            case 13: {
                // Same flow as case 11, except that request.primary picks the primary or secondary
                // texture and the new SurfaceTexture is stored on the matching processor field.
                dual.DualFrameProcessor processor = (dual.DualFrameProcessor) target;
                ++processor.inputCount;
                SurfaceHandoff request = (SurfaceHandoff) argument;
                dual.DualGlRenderer renderer = processor.renderer;
                gl.GlChecks.checkInitialized(renderer.initialized, true);
                gl.GlChecks.checkGlThread(renderer.glThread);
                boolean primary = request.primary;
                int textureName;
                if (primary) {
                    textureName = renderer.primaryTextureName;
                } else {
                    textureName = renderer.secondaryTextureName;
                }

                SurfaceTexture texture = new SurfaceTexture(textureName);
                int width = request.resolution.getWidth();
                int height = request.resolution.getHeight();
                texture.setDefaultBufferSize(width, height);
                Surface surface = new Surface(texture);
                dual.DualSurfaceCleanup cleanup = new dual.DualSurfaceCleanup(processor, texture, surface);
                request.provideSurface(surface, processor.executor, cleanup);
                // Only the secondary texture gets a frame-available listener; the primary texture
                // is stored, but its frames are not signalled from here.
                if (primary) {
                    processor.primaryTexture = texture;
                } else {
                    processor.secondaryTexture = texture;
                    texture.setOnFrameAvailableListener(processor, processor.handler);
                }

                return;
            }
            case 14: {
                // Dual-processor version of case 10: the surface is acquired, registered with the
                // renderer and recorded by output.
                dual.DualFrameProcessor processor = (dual.DualFrameProcessor) target;
                executors.SerialExecutor executor = processor.executor;
                effects.OutputSurface output = (effects.OutputSurface) argument;
                Surface surface = output.acquireSurface(executor, new callbacks.CallbackDispatcher(2, processor, output));
                processor.renderer.registerOutput(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }
            case 15: {
                // Completes one pending codec flush and restarts the codec once none remain.
                codec.CodecCallback codecCallback = (codec.CodecCallback) target;
                MediaCodec mediaCodec = (MediaCodec) argument;
                synchronized (codecCallback.lock) {
                    // After shutdown, completed flushes are ignored and the codec is not
                    // restarted.
                    if (codecCallback.shutDown) {
                        return;
                    }

                    // Each run consumes one pending flush. For example, a count of 2 becomes 1 and
                    // the run returns early; only the run that brings the count to exactly 0
                    // clears the queues and restarts the codec.
                    long remaining = codecCallback.pendingFlushCount - 1L;
                    codecCallback.pendingFlushCount = remaining;
                    if (remaining > 0L) {
                        return;
                    } else if (remaining < 0L) {
                        IllegalStateException exception = new IllegalStateException();
                        synchronized (codecCallback.lock) {
                            codecCallback.pendingException = exception;
                            return;
                        }
                    } else {
                        // Queued state is cleared before the restart; when the codec is null, only
                        // the clearing happens.
                        codecCallback.clearQueues();
                        if (mediaCodec == null) {
                            return;
                        } else {
                            // Start failures are stored in pendingException instead of escaping; a
                            // failure other than IllegalStateException is wrapped in one.
                            try {
                                mediaCodec.start();
                                return;
                            } catch (IllegalStateException startFailure) {
                                synchronized (codecCallback.lock) {
                                    codecCallback.pendingException = startFailure;
                                    return;
                                }
                            } catch (Exception failure) {
                                IllegalStateException wrapped = new IllegalStateException(failure);
                                synchronized (codecCallback.lock) {
                                    codecCallback.pendingException = wrapped;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            case 16: {
                Set entries = new HashSet();
                config.ConfigSet configSet = (config.ConfigSet) target;
                if (configSet != null) {
                    entries.addAll(configSet.entries);
                }

                // The node's config must be an EventConfig and non-null; any other config type
                // fails the cast.
                events.EventConfig eventConfig = (events.EventConfig) ((graph.Node) argument).config;
                Objects.requireNonNull(eventConfig);
                return;
            }
            case 17: {
                // Unregisters the permission result listener from the activity binding.
                ActivityPluginBinding binding = (ActivityPluginBinding) target;
                permissions.PermissionResultListener listener = (permissions.PermissionResultListener) argument;
                binding.removeRequestPermissionsResultListener(listener);
                return;
            }
            case 18: {
                // Sends the argument as a stream event; when no listener is subscribed (sink is
                // null), the event is dropped.
                EventChannel.EventSink sink = ((scanner.BarcodeStream) target).sink;
                if (sink != null) {
                    sink.success(argument);
                }
                return;
            }
            case 19: {
                // Sends the argument string as an error with code MOBILE_SCANNER_BARCODE_ERROR; it
                // is dropped when no sink is attached.
                EventChannel.EventSink sink = ((scanner.BarcodeStream) target).sink;
                if (sink != null) {
                    sink.error("MOBILE_SCANNER_BARCODE_ERROR", (String) argument, null);
                }
                return;
            }
            case 20: {
                // Answers the pending method call with an error, then clears the field, so a
                // result is answered at most once. The field is cleared even when no call was
                // pending.
                scanner.BarcodeScanHandler scanHandler = (scanner.BarcodeScanHandler) target;
                MethodChannel.Result result = scanHandler.pendingResult;
                if (result != null) {
                    String message = (String) argument;
                    result.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
                }

                scanHandler.pendingResult = null;
                return;
            }
            case 21: {
                // Answers the pending call with the map {name: "barcode", data: argument list},
                // then clears the field, as in case 20.
                scanner.BarcodeScanHandler scanHandler = (scanner.BarcodeScanHandler) target;
                MethodChannel.Result result = scanHandler.pendingResult;
                if (result != null) {
                    pairs.KeyValue[] entries = new pairs.KeyValue[2];
                    entries[0] = new pairs.KeyValue("name", "barcode");
                    entries[1] = new pairs.KeyValue("data", (List) argument);
                    Map<String, ? extends Object> response = maps.MapBuilder.mapOf(entries);
                    result.success(response);
                }

                scanHandler.pendingResult = null;
                return;
            }
            case 22: {
                // Replies with a nested map of the form {textureId, size: {width, height},
                // currentTorchState, numberOfCameras}.
                MethodChannel.Result result = (MethodChannel.Result) target;
                preview.PreviewInfo info = (preview.PreviewInfo) argument;
                pairs.KeyValue[] entries = new pairs.KeyValue[4];
                pairs.KeyValue[] sizeEntries = new pairs.KeyValue[2];
                entries[0] = new pairs.KeyValue("textureId", info.textureId);
                sizeEntries[0] = new pairs.KeyValue("width", info.width);
                sizeEntries[1] = new pairs.KeyValue("height", info.height);
                entries[1] = new pairs.KeyValue("size", maps.MapBuilder.mapOf(sizeEntries));
                entries[2] = new pairs.KeyValue("currentTorchState", info.torchState);
                entries[3] = new pairs.KeyValue("numberOfCameras", info.cameraCount);
                Map<String, ? extends Object> response = maps.MapBuilder.mapOf(entries);
                result.success(response);
                return;
            }
            case 23: {
                androidx.appcompat.widget.AppCompatTextHelper helper = (androidx.appcompat.widget.AppCompatTextHelper) target;
                helper.setTypeface((Typeface) argument);
                return;
            }
            case 24: {
                // Applies a new seek index. When stream headers are present, a FixedSeekIndex
                // built with the unset duration value is stored; otherwise the given index is
                // stored.
                source.ProgressivePeriod period = (source.ProgressivePeriod) target;
                metadata.StreamHeaders headers = period.headers;
                extractor.SeekIndex seekIndex = (extractor.SeekIndex) argument;
                if (headers == null) {
                    period.seekIndex = seekIndex;
                } else {
                    period.seekIndex = new extractor.FixedSeekIndex(-9223372036854775807L);
                }

                // The duration always comes from the argument index, even when a FixedSeekIndex
                // was stored above.
                period.durationUs = seekIndex.getDurationUs();
                long length = period.length;
                // isLive holds only when length is -1 and the seek index's duration is unset
                // (-9223372036854775807). dataType is then 7 instead of 1.
                period.isLive = length == -1L && seekIndex.getDurationUs() == -9223372036854775807L;
                int dataType = 1;
                if (period.isLive) {
                    dataType = 7;
                }

                period.dataType = dataType;
                // The listener gets the duration, seekability and live flag, all taken from the
                // argument index.
                period.listener.onSourceInfoRefreshed(period.durationUs, seekIndex.isSeekable(), period.isLive);
                // maybeFinishPrepare is skipped once prepared is set; later seek indexes only
                // update the fields and notify the listener.
                if (!period.prepared) {
                    period.maybeFinishPrepare();
                }

                return;
            }
            case 25: {
                // Runs one task on behalf of the executor and then has the executor schedule the
                // next one.
                Runnable task = (Runnable) argument;
                androidx.appcompat.app.AppCompatDelegate.SerialExecutor executor = (androidx.appcompat.app.AppCompatDelegate.SerialExecutor) target;
                Objects.requireNonNull(executor);

                try {
                    task.run();
                } finally {
                    // scheduleNext() runs in finally, so it is called even when the task throws.
                    executor.scheduleNext();
                }

                return;
            }
            case 26: {
                // Delivers the event to the player's listeners through the static helper.
                SimpleBasePlayer player = (SimpleBasePlayer) target;
                playbackutil.PlayerEvent playerEvent = (playbackutil.PlayerEvent) argument;
                SimpleBasePlayer.notifyListeners(player, playerEvent);
                return;
            }
            case 27: {
                // Loads the audio manager for the context, passing the condition variable to the
                // loader.
                Context context = (Context) target;
                ConditionVariable conditionVariable = (ConditionVariable) argument;
                AudioManagerCompat.loadAudioManager(context,
                        conditionVariable);
                return;
            }
            case 28: {
                // Reports the track change event through the listener's static helper.
                MediaMetricsListener listener = (MediaMetricsListener) target;
                TrackChangeEvent event = (TrackChangeEvent) argument;
                MediaMetricsListener.reportTrackChangeEvent(listener, event);
                return;
            }
            default: {
                // Every opcode without its own case ends here, so the target must be a
                // MediaMetricsListener and the argument a NetworkEvent, or the casts fail.
                MediaMetricsListener listener = (MediaMetricsListener) target;
                NetworkEvent event = (NetworkEvent) argument;
                MediaMetricsListener.reportNetworkEvent(listener, event);
                return;
            }
        }
    }
}
