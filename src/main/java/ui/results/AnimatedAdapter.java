/*
 * Base adapter whose helper attaches a VisibilityAnimator to a TextView.
 */
package ui.results;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimatedAdapter extends RecyclerView.Adapter {
    protected static void setupVisibilityAnimation(TextView textView) {
        // The current visibility has to be stored first, because the listener compares each new
        // visibility against this tag.
        textView.setTag(textView.getVisibility());
        textView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new VisibilityAnimator(textView)
                );
    }
}
