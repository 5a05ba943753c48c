/*
 * Adapts capture callbacks by switching on an integer kind and casting the untyped target to what
 * that kind needs. Kind 0 reacts only to cancellation and queues an ActionRunner on the default
 * executor. Kind 1 fans each completed result out to every listener of every use case's capture
 * config, tagged with that config's bundle. Kind 2 stores the result in a CaptureTracker's pending
 * map under its lock and processes the pending entries, unless the tracker is closed.
 */
package app.media;

import app.task.dispatch.ActionRunner;

import camera.CameraUseCase;
import camera.CaptureTracker;

import cameracore.CaptureListener;
import cameracore.CaptureOutcome;
import cameracore.SessionSetup;

import capture.ForwardedResult;
import capture.UseCaseSet;

import results.ResultHolder;

import support.ExecutorProvider;

import java.lang.ref.WeakReference;

public final class CallbackAdapter extends CaptureListener {
  public final int kind;
  
  public final Object target;
  
  public CallbackAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void onCaptureCancelled(int captureId) {
    if (this.kind == 0)
      ExecutorProvider.defaultExecutor().execute(new ActionRunner(2, this.target)); 
  }
  
  @Override
  public void onCaptureCompleted(int captureId, CaptureOutcome result) {
    switch (this.kind) {
      case 1: {
        // The reference is null once the set has been collected, and then the result is dropped.
        UseCaseSet useCaseSet = (UseCaseSet)((WeakReference)this.target).get();
        if (useCaseSet != null) {
          for (CameraUseCase useCase : useCaseSet.useCases) {
            SessionSetup setup = useCase.sessionSetup;
            for (CaptureListener listener : setup.captureConfig.callbacks) {
              listener.onCaptureCompleted(captureId, new ForwardedResult(result, setup.captureConfig.tagBundle, -1L));
            }
          }
        } 
        return;
      }
      case 2: {
        CaptureTracker tracker = (CaptureTracker)this.target;
        synchronized (tracker.lock) {
          if (!tracker.closed) {
            tracker.pendingResults.put(result.key(), new ResultHolder(result));
            tracker.processPending();
          } 
        } 
        return;
      }
      default:
        return;
    } 
  }
  
  public CallbackAdapter(UseCaseSet useCaseSet) {
    this.kind = 1;
    this.target = new WeakReference<>(useCaseSet);
  }
}
