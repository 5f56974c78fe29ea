/*
 * Forwards clicks to OfferDetailsFragment.dispatchFifthAction, which calls the presenter's
 * showCashbacks with the last recorded touch point.
 */
package app.ui2;

import android.view.View;

public final class ClickAddListener implements View.OnClickListener {
   public final OfferDetailsFragment owner;

   public ClickAddListener(OfferDetailsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      OfferDetailsFragment.dispatchFifthAction(this.owner);
   }
}
