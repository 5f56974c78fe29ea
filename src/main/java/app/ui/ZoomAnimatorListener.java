/*
 * Listens to the zoom AnimatorSet in ZoomBaseActivity. Only the end event does anything: it
 * installs a DismissTouchListener on the container, so touches dismiss only after the zoom has
 * finished, and then notifies the activity's callback if one is set.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

final class ZoomAnimatorListener implements android.animation.Animator.AnimatorListener
{
    final ZoomBaseActivity activity;
    final View container;

    ZoomAnimatorListener ( ZoomBaseActivity bz, ViewGroup group )
    {
        super();
        activity = bz;
        container = (View)group;
    }

    public final void onAnimationCancel ( Animator animation )
    {

    }

    public final void onAnimationEnd ( Animator animation )
    {
        DismissTouchListener obj = new DismissTouchListener( this );
        container.setOnTouchListener( (View.OnTouchListener) obj );
        // The callback is optional; if setCallback was not called before the zoom ended, nothing
        // is notified.
        if ( activity.callback != null )
        {
            activity.callback.onZoomComplete();
        }
    }

    public final void onAnimationRepeat ( Animator animation )
    {

    }

    public final void onAnimationStart ( Animator animation )
    {

    }

}
