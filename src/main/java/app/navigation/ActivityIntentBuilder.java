/*
 * Collects the settings for starting one target activity; start then turns them into an Intent and
 * launches it. The setters may be called in any order before start. build reads every field only
 * when start runs, so a setter call affects only later starts. The fields stay as they are after a
 * start, so one builder can start the same screen again.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts another screen from an activity: the extras, the way the new screen joins the back
 * stack, an optional request code, and whether the calling screen closes.
 */
public final class ActivityIntentBuilder {
    /**
     * Screens already on the back stack above the target are closed.
     */
    private static final int MODE_CLEAR_TOP = 2;
    /**
     * A target already on the back stack is brought to the front instead of being stacked again.
     */
    private static final int MODE_REORDER_TO_FRONT = 3;
    /**
     * Goes back to a target already on the back stack, keeping that instance.
     */
    private static final int MODE_SINGLE_TOP = 4;

    private final Activity activity;
    private final Class<?> target;
    private Bundle extras;
    private int mode;
    /**
     * -1 means no result is awaited; start sends any negative code to plain startActivity.
     */
    private int requestCode = -1;
    private boolean finishCurrent;
    private boolean clearTask;

    public ActivityIntentBuilder(Activity activity, Class<?> target) {
        this.activity = activity;
        this.target = target;
    }

    public final void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * @param mode one of the MODE_ constants; any other value starts the screen as it is.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Starts the screen for a result, delivered to the calling activity under this code.
     */
    public final void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Closes the calling screen once the new one is started.
     */
    public final void setFinishCurrent(boolean finishCurrent) {
        this.finishCurrent = finishCurrent;
    }

    /**
     * Starts the screen in a new task that replaces every screen of the app.
     */
    public final void setClearTask(boolean clearTask) {
        this.clearTask = clearTask;
    }

    private Intent build() {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // mode stays 0 until setMode is called. 0, 1 and any unknown value reach default and add
        // no flag. For example, setMode(4) gives CLEAR_TOP together with SINGLE_TOP.
        switch (mode) {
            case MODE_CLEAR_TOP:
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case MODE_REORDER_TO_FRONT:
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                break;
            case MODE_SINGLE_TOP:
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            default:
                break;
        }
        // These flags are added on top of the mode flags, so clear task keeps any mode flag in the
        // same Intent.
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    public final void start() {
        Intent intent = build();
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // Runs after the launch call, so the new screen is started from an activity that has not
        // yet finished.
        if (finishCurrent) {
            activity.finish();
        }
    }
}
