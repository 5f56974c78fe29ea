/*
 * Copies each animation frame's value onto a view's background colour; ZoomBaseActivity feeds it
 * ArgbEvaluator output so its container fades between two colours.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener
{
    public final View view;

    public BackgroundColorUpdater ( ViewGroup pp )
    {
        super();
        view = (View)pp;
    }

    public final void onAnimationUpdate ( android.animation.ValueAnimator animation )
    {
        int color = (Integer)animation.getAnimatedValue();
        view.setBackgroundColor(color);
    }

}
