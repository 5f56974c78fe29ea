/*
 * Applies each frame of an ARGB color animation as the background of one view; MessagesAdapter
 * uses it for the fade toward the highlight color.
 */
package app.ui.messages;

import android.animation.ValueAnimator;
import android.view.View;

final class FadeInColorListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    FadeInColorListener(View view) {
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        int color = ((Integer) animation.getAnimatedValue()).intValue();
        this.view.setBackgroundColor(color);
    }
}
