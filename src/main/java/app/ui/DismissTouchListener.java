/*
 * Touch handler that ZoomAnimatorListener installs once the zoom ends. A touch reaching the view
 * whose id matches ZoomBaseActivity's container removes this handler, so later touches do nothing,
 * and starts the fade-out dismiss.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener
{
    final ZoomAnimatorListener animationListener;

    DismissTouchListener ( ZoomAnimatorListener ys )
    {
        super();
        animationListener = ys;
    }

    public final boolean onTouch ( View view, MotionEvent event )
    {
        boolean ret;
        if ( view.getId() == 2131296776 )
        {
            ZoomAnimatorListener obj = animationListener;
            obj.container.setOnTouchListener( null );
            obj.activity.dismissWithAnimation();
            ret = true;
        }
        else
        {
            // Touches on any other view are passed on unconsumed.
            ret = false;
        }
        return ret;
    }

}
