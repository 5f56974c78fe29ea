package app.ui2;

import app.loyalty.BusinessVenue;
import app.loyalty.Program;

/**
 * The host activity of OfferDetailsFragment must implement this, since onViewCreated casts to it.
 */
public interface VoucherHost {
   BusinessVenue getVenue();

   Program getCategory();

   boolean isLoaded();

   void onPositionSelected(int position);
}
