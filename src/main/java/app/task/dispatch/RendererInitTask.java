/*
 * Packs a processor, settings and completer into a Runnable so the renderer init can be posted and
 * its outcome reported later.
 */
package app.task.dispatch;

import camera.RenderSettings;

import completer.ResultCompleter;

import effects.FrameProcessor;

// Runs on the pipeline's thread: initialises its renderer with the settings, then completes the
// completer, or fails it with what init threw. A dual pipeline is a FrameProcessor too.
public final class RendererInitTask implements Runnable {
    public final FrameProcessor processor;
    public final RenderSettings settings;
    public final ResultCompleter completer;

    public RendererInitTask(FrameProcessor processor, RenderSettings settings, ResultCompleter completer) {
        this.processor = processor;
        this.settings = settings;
        this.completer = completer;
    }

    @Override
    public final void run() {
        // Only RuntimeException is caught, so an Error thrown by init leaves the completer
        // pending.
        try {
            processor.renderer.init(settings);
            // complete runs only after init has returned, so a waiter never sees success before
            // the renderer holds its settings.
            completer.complete(null);
        } catch (RuntimeException e) {
            completer.completeExceptionally(e);
        }
    }
}
