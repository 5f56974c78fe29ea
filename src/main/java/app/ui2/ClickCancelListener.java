/*
 * Forwards clicks to OfferDetailsFragment.dispatchFirstAction, which calls the presenter's
 * showCashbackRules with the last recorded touch point.
 */
package app.ui2;

import android.view.View;

public final class ClickCancelListener implements View.OnClickListener {
   public final OfferDetailsFragment owner;

   public ClickCancelListener(OfferDetailsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      OfferDetailsFragment.dispatchFirstAction(this.owner);
   }
}
