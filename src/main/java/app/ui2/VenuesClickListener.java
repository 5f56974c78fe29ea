/*
 * Click listener that opens VenuesActivity through NavigationFragment.startActivity, with an empty
 * extras bundle and without finishing the current activity.
 */
package app.ui2;

import android.view.View;

import com.jalmevel.android.client.standard.view.activity.VenuesActivity;

/**
 * Opens the venues activity.
 */
final class VenuesClickListener implements View.OnClickListener {
	final NavigationFragment navigation;

	VenuesClickListener(final NavigationFragment navigation) {
		this.navigation = navigation;
	}
	
	@Override
	public final void onClick(final View view) {
		NavigationFragment.startActivity(navigation, VenuesActivity.class);
	}
}
