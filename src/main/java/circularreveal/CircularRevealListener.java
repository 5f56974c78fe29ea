/*
 * Forwards an animator's start and end to the view's onRevealStart and onRevealEnd; the other
 * callbacks keep the adapter's empty defaults.
 */
package circularreveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CircularRevealListener extends AnimatorListenerAdapter {

    final CircularRevealView view;

    CircularRevealListener(CircularRevealView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        view.onRevealStart();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.onRevealEnd();
    }
}
