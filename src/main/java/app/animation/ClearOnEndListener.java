/*
 * Animator listener that, when an animation ends, calls end() on its GroupSelectionListener host
 * and then removes itself from that animator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClearOnEndListener extends AnimatorListenerAdapter {
    final GroupSelectionListener host;

    ClearOnEndListener(GroupSelectionListener host) {
        super();
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        host.end();
        animator.removeListener(this);
    }
}
