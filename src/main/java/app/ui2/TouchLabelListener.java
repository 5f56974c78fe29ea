/*
 * Records touches on the label through recordTouchLabel and returns false, so the view still
 * handles the touch and its click fires.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchLabelListener implements View.OnTouchListener {
   public final OfferDetailsFragment owner;

   public TouchLabelListener(OfferDetailsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      OfferDetailsFragment.recordTouchLabel(this.owner, event);
      return false;
   }
}
