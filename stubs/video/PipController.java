// Stand-in for the video plug-in's picture-in-picture controller.
package video;

import android.app.Activity;
import android.os.Handler;

import app.task.dispatch.ActionDispatcher;

public class PipController {
    public Activity activity;
    public Handler handler;
    public ActionDispatcher pipChecker;
}
