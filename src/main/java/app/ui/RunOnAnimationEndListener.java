/*
 * Android view-animation listener that runs one Runnable when the animation ends. ZoomBaseActivity
 * passes a FinishRunnable, so its fade-out closes the activity.
 */
package app.ui;

import android.view.animation.Animation;

final class RunOnAnimationEndListener implements Animation.AnimationListener
{
    final Runnable action;

    RunOnAnimationEndListener ( FinishRunnable finishRunnable )
    {
        super();
        action = (Runnable)finishRunnable;
    }

    public final void onAnimationEnd ( Animation animation )
    {
        action.run();
    }

    public final void onAnimationRepeat ( Animation animation )
    {

    }

    public final void onAnimationStart ( Animation animation )
    {

    }

}
