/*
 * Single-target counterpart of ActionDispatcher: run() casts target to the type its opcode expects
 * and performs one small action, so the object can be posted to a handler or executor. The actions
 * cover session release, camera reopen and close, periodic playback-state publishing, task queue
 * draining, frame processor and surface release, registry notifications, process lifecycle pause
 * and stop, and media source startup. Case 7 reposts the session's progressUpdater each second,
 * and HandlerReleaser hands case 0 to the playback handler.
 */
package app.task.dispatch;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.ActivityCompat;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import camera.CloseTask;
import camera.ManagedSurface;

import com.ryanheise.audioservice.AudioService;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

// Runs one of several deferred actions, chosen by opcode, against a single target.
public final class ActionRunner implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case, including anything outside 0 to
     * 28, runs the default branch.
     */
    public final int opcode;
    public final Object target;

    public ActionRunner(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                HandlerReleaser releaser = (HandlerReleaser) this.target;
                // The released flag makes repeated release calls no-ops. session is null when no
                // session was acquired before release.
                if (releaser.released) {
                    return;
                } else {
                    SessionHandle session = releaser.session;
                    if (session != null) {
                        session.release(releaser.token);
                    }

                    // Undoes the registration made by ActionDispatcher case 0; once released is
                    // set, that case also skips this releaser.
                    releaser.owner.preacquiredReferences.remove(releaser);
                    releaser.released = true;
                    return;
                }
            }
            case 1: {
                SessionTask task = (SessionTask) this.target;
                task.complete(null);
                return;
            }
            case 2: {
                Objects.requireNonNull((android.support.v4.media.session.MediaSessionCompat) ((events.SessionHolder) this.target).session);
                return;
            }
            case 3: {
                ((events.DeferredAction) this.target).perform();
                return;
            }
            case 4: {
                // Opens the camera only while it is still PENDING_OPEN or OPENING_WITH_ERROR; in
                // any other state this does nothing.
                camera2.ReopenAttempt reopen = (camera2.ReopenAttempt) this.target;
                if (reopen.controller.state == camera2.OpenState.PENDING_OPEN || reopen.controller.state == camera2.OpenState.OPENING_WITH_ERROR) {
                    reopen.controller.openCamera(false);
                }
                return;
            }
            case 5: {
                refs.TargetRef holder = (refs.TargetRef) this.target;
                // Closes the camera only when it is OPENED; in any other state this does nothing.
                if (((camera2.CameraController) holder.target).state == camera2.OpenState.OPENED) {
                    ((camera2.CameraController) holder.target).closeCamera();
                }
                return;
            }
            case 6: {
                ((futures.PendingFuture) this.target).cancel(true);
                return;
            }
            case 7: {
                // Publishes the current playback state and schedules the next update.
                video.PlaybackSession playbackSession = (video.PlaybackSession) this.target;
                control.PlaybackControl playerControl = playbackSession.player;
                media.PositionSource positionSource = playbackSession.player;
                PlaybackStateCompat state;
                // The state is STATE_PLAYING while playing and STATE_PAUSED otherwise.
                if (playerControl != null && playerControl.isPlaying()) {
                    ArrayList customActions = new ArrayList();
                    // Position is 0 when no position source is attached; the elapsedRealtime
                    // timestamp lets the session extrapolate position at the given rate.
                    long current = positionSource != null ? positionSource.getPosition() : 0L;
                    long now = SystemClock.elapsedRealtime();
                    // Advertises speed 1.0 and only ACTION_SEEK_TO, with no custom actions and no
                    // active queue item (-1).
                    state = new PlaybackStateCompat(PlaybackStateCompat.STATE_PLAYING, current, 0L, 1.0F, PlaybackStateCompat.ACTION_SEEK_TO, 0, null, now, customActions, -1L, null);
                } else {
                    ArrayList customActions = new ArrayList();
                    long current = positionSource != null ? positionSource.getPosition() : 0L;
                    long now = SystemClock.elapsedRealtime();
                    state = new PlaybackStateCompat(PlaybackStateCompat.STATE_PAUSED, current, 0L, 1.0F, PlaybackStateCompat.ACTION_SEEK_TO, 0, null, now, customActions, -1L, null);
                }

                android.support.v4.media.session.MediaSessionCompat mediaSession = playbackSession.mediaSession;
                if (mediaSession != null) {
                    mediaSession.setPlaybackState(state);
                }

                // While progressHandler is set, progressUpdater is reposted every 1000 ms;
                // clearing the handler ends the cycle.
                Handler handler = playbackSession.progressHandler;
                if (handler != null) {
                    ActionRunner updater = playbackSession.progressUpdater;
                    checks.NullChecks.checkNotNull(updater);
                    handler.postDelayed(updater, 1000L);
                }
                return;
            }
            case 8: {
                // cancel(true) may interrupt the task if it is already running.
                ScheduledFuture future = (ScheduledFuture) this.target;
                future.cancel(true);
                return;
            }
            case 9: {
                completer.ResultCompleter completer = (completer.ResultCompleter) this.target;
                completer.complete(null);
                return;
            }
            case 10: {
                AudioService service = (AudioService) this.target;
                // The notification with id 1124 is posted only while notificationCreated is set.
                if (service.notificationCreated) {
                    ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1124, service.buildNotification());
                }
                return;
            }
            case 11: {
                // Drains the queue from front to back and stops when it is empty or a blocker is
                // set.
                while (true) {
                    tasks.TaskQueue queue = (tasks.TaskQueue) this.target;
                    if (queue.pending.isEmpty() || queue.blocker != null) {
                        return;
                    }

                    // Removal follows the run, so an action that sets blocker is still removed
                    // before the loop stops, while an action that throws stays at the head.
                    queue.pending.get(0).action.run();
                    queue.pending.remove(0);
                }
            }
            case 12: {
                ((effects.OutputSurface) this.target).close();
                return;
            }
            case 13: {
                // Marks release as requested, then lets releaseIfDone decide whether the processor
                // can be released now.
                effects.FrameProcessor processor = (effects.FrameProcessor) this.target;
                processor.releaseRequested = true;
                processor.releaseIfDone();
                return;
            }
            case 14: {
                ((CloseTask) this.target).execute();
                return;
            }
            case 15: {
                ((ManagedSurface) this.target).release();
                return;
            }
            case 16: {
                // Releases every entry when the map exists; the map itself is left unchanged.
                AbstractMap outputs = (effects.OutputMap) ((android.support.v4.media.session.MediaSessionCompat) this.target).outputs;
                if (outputs != null) {
                    Iterator iterator = outputs.values().iterator();

                    while (iterator.hasNext()) {
                        ((effects.OutputEntry) iterator.next()).release();
                    }
                }
                return;
            }
            case 17: {
                dual.DualFrameProcessor processor = (dual.DualFrameProcessor) this.target;
                processor.releaseRequested = true;
                processor.releaseIfDone();
                return;
            }
            case 18: {
                AbstractMap outputs = (effects.OutputMap) ((holders.OutputHolder) this.target).outputs;
                if (outputs != null) {
                    Iterator iterator = outputs.values().iterator();

                    while (iterator.hasNext()) {
                        ((effects.OutputEntry) iterator.next()).release();
                    }
                }
                return;
            }
            case 19: {
                // Detaches the subscription first. Then, under the registry lock, it notifies each
                // of its keys that is still registered; for example, keys {a, b} with only a
                // registered notify a once.
                sync.Subscription subscription = (sync.Subscription) this.target;
                subscription.detach();
                tracking.Registry registry = (tracking.Registry) subscription.registry;
                HashSet keys = (HashSet) subscription.keys;
                synchronized (registry.lock) {
                    // Without explicit keys every registered entry is notified.
                    Set candidates = keys;
                    if (keys == null) {
                        candidates = registry.entries.keySet();
                    }

                    Iterator iterator = candidates.iterator();

                    while (iterator.hasNext()) {
                        tracking.EntryKey key = (tracking.EntryKey) iterator.next();
                        if (registry.entries.containsKey(key)) {
                            registry.notifyEntry(registry.entries.get(key));
                        }
                    }

                    return;
                }
            }
            case 20: {
                scanner.ScannerController controller = (scanner.ScannerController) this.target;
                // Marks the controller as no longer busy.
                controller.busy = false;
                return;
            }
            case 21: {
                Objects.requireNonNull((androidx.appcompat.widget.AppCompatTextHelper) this.target);
                return;
            }
            case 22: {
                // Cancelled futures are ignored. Otherwise get() waits for the result and rethrows
                // any failure, which is reported instead of propagating.
                work.WorkFuture future = (work.WorkFuture) this.target;
                if (future.isCancelled()) {
                    return;
                }

                try {
                    future.get();
                    return;
                } catch (Exception e) {
                    errors.ErrorReporter.report(e);
                    return;
                }
            }
            case 23: {
                actions.Callback callback = (actions.Callback) this.target;
                callback.invoke();
                return;
            }
            case 24: {
                ActivityCompat.recreate((Activity) this.target);
                return;
            }
            case 25: {
                androidx.lifecycle.ProcessLifecycleOwner owner = (androidx.lifecycle.ProcessLifecycleOwner) this.target;
                checks.NullChecks.checkParameter(owner, "this$0");
                // ON_PAUSE is dispatched when resumedCounter is 0, setting pauseSent. ON_STOP follows
                // only when startedCounter is 0 and pauseSent is set.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    owner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }

                if (owner.startedCounter == 0 && owner.pauseSent) {
                    owner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                    return;
                }
                return;
            }
            case 26: {
                // Cases 26 to 28 forward to static helpers on the media3 classes, which release
                // the collector or start manifest or ad loading.
                DefaultAnalyticsCollector collector = (DefaultAnalyticsCollector) this.target;
                DefaultAnalyticsCollector.release(collector);
                return;
            }
            case 27: {
                SsMediaSource mediaSource = (SsMediaSource) this.target;
                SsMediaSource.startLoadingManifest(mediaSource);
                return;
            }
            case 28: {
                AdsMediaSource mediaSource = (AdsMediaSource) this.target;
                AdsMediaSource.startAdLoading(mediaSource);
                return;
            }
            default: {
                // Runs the pending action once and then clears it; when nothing is pending,
                // nothing happens, and an action that throws stays set because clearing follows
                // the run.
                runner.PendingRunner pendingRunner = (runner.PendingRunner) this.target;
                Runnable pending = pendingRunner.pending;
                if (pending != null) {
                    pending.run();
                    pendingRunner.pending = null;
                    return;
                }
            }
        }
    }
}
