/*
 * Finishes the given ZoomBaseActivity; RunOnAnimationEndListener runs it so the activity closes
 * after its fade-out.
 */
package app.ui;

public final class FinishRunnable implements Runnable
{
    public final ZoomBaseActivity activity;

    public FinishRunnable ( ZoomBaseActivity bz )
    {
        super();
        activity = bz;
    }

    public final void run ()
    {
        activity.finish();
    }

}
