/*
 * Keeps two records of running animators in step. When an animator starts, it is added to the
 * host's currentAnimators. When it ends, it is removed from that list and from the
 * runningAnimators map passed to the constructor.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunningAnimatorTracker extends AnimatorListenerAdapter {
    final GroupSelectionListener host;
    final androidx.collection.ArrayMap runningAnimators;

    RunningAnimatorTracker(GroupSelectionListener host, androidx.collection.ArrayMap runningAnimators) {
        super();
        this.host = host;
        this.runningAnimators = runningAnimators;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        runningAnimators.remove(animator);
        host.currentAnimators.remove(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        host.currentAnimators.add(animator);
    }
}
