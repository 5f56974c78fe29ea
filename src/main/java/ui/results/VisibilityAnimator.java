/*
 * Layout listener that slides a view in or out whenever its visibility changes, using the view's
 * tag to remember the last visibility it saw.
 */
package ui.results;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

// Called from setupVisibilityAnimation(TextView)
final class VisibilityAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;

    VisibilityAnimator(TextView textView) { this.view = textView; }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        int visibility = view.getVisibility();
        // The tag must already hold an Integer, as set by setupVisibilityAnimation; otherwise this
        // cast fails.
        int oldState = (int)view.getTag();
        if (oldState != visibility) {
            view.setTag(visibility);

            Animation animator;
            if (visibility == View.VISIBLE) {
                // A view becoming visible starts one view height above its place and slides down,
                // slowing at the end; a 48-pixel view starts at -48.
                animator = new TranslateAnimation(0.0F, 0.0F, -view.getHeight(), 0.0F);
                animator.setInterpolator(new DecelerateInterpolator());
            } else {
                animator = new TranslateAnimation(0.0F, 0.0F, 0.0F, -view.getHeight());
                animator.setInterpolator(new AccelerateInterpolator());
            }
            animator.setDuration(350L);
            view.startAnimation(animator);
        }
    }
}
