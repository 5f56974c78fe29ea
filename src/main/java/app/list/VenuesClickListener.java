/*
 * Forwards a click to the owning OfferListAdapter's listener, which must be a VenuesActivity or
 * the cast throws.
 */
package app.list;

import android.view.View;

import com.jalmevel.android.client.standard.view.activity.VenuesActivity;

final class VenuesClickListener implements View.OnClickListener {

	final OfferListAdapter owner;

	VenuesClickListener(OfferListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		((VenuesActivity)owner.listener).onVenueClicked(view);
	}
}
