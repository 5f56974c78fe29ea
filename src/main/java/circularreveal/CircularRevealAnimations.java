/*
 * Builds the animator for a circular reveal on a CircularRevealView, and the listener that
 * forwards the animation's start and end to the view.
 */
package circularreveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularRevealAnimations {

    public static Animator createRevealAnimator(CircularRevealView revealView, float centerX, float centerY, float radius) {
        // Only the end value is given, so ObjectAnimator takes the start value from
        // CircularRevealProperty.get, which is the view's current RevealInfo.
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject((Object) revealView, CircularRevealProperty.INSTANCE, RevealInfoEvaluator.INSTANCE, new RevealInfo(centerX, centerY, radius));
        if (Build.VERSION.SDK_INT < 21) {
            return revealAnimator;
        }
        // On API 21 and above, the platform reveal starts from the view's current radius, so a
        // RevealInfo must be set first. The centre is truncated to int pixels, so 10.7 becomes 10.
        RevealInfo endInfo = revealView.getRevealInfo();
        if (endInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        Animator realReveal = ViewAnimationUtils.createCircularReveal((View) revealView, (int) centerX, (int) centerY, endInfo.radius, radius);
        AnimatorSet revealAnimation = new AnimatorSet();
        revealAnimation.playTogether(new Animator[]{revealAnimator, realReveal});
        return revealAnimation;
    }

    public static Animator.AnimatorListener createListener(CircularRevealView revealView) {
        return new CircularRevealListener(revealView);
    }
}
