/*
 * Forwards clicks to OfferDetailsFragment.dispatchThirdAction, which calls the presenter's
 * showRewards with the last recorded touch point.
 */
package app.ui2;

import android.view.View;

public final class ClickRemoveListener implements View.OnClickListener {
   public final OfferDetailsFragment owner;

   public ClickRemoveListener(OfferDetailsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      OfferDetailsFragment.dispatchThirdAction(this.owner);
   }
}
