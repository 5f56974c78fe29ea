/*
 * Forwards clicks to OfferDetailsFragment.dispatchFourthAction, which calls the presenter's
 * showVoucherTemplates with the last recorded touch point.
 */
package app.ui2;

import android.view.View;

public final class ClickShareListener implements View.OnClickListener {
   public final OfferDetailsFragment owner;

   public ClickShareListener(OfferDetailsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      OfferDetailsFragment.dispatchFourthAction(this.owner);
   }
}
