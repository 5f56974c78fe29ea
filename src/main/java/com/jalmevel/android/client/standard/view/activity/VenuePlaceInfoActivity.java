/*
 * Shows one venue's place details by configuring the VenuePlaceInfoFragment declared in its layout
 * with the venue passed as "Venue". The profile's ready state decides both the toolbar's first
 * option and whether the fragment offers directions; a profile failure leaves it false.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import app.config.ProfileFactory;
import app.loyalty.BusinessVenue;
import app.ui.ToolbarBaseActivity;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.common.clients.view.fragment.VenuePlaceInfoFragment;

public class VenuePlaceInfoActivity extends ToolbarBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_place_info);

		boolean hasDirections = false;
		try {
			hasDirections = new ProfileFactory(getApplicationContext()).createProfile().isReady();
		} catch (Exception e) {
			e.printStackTrace();
		}

		configureToolbar(hasDirections, true, true);

		// Requires the launching intent to carry extras, and the fragment lookup below requires
		// setContentView to have inflated it.
		BusinessVenue venue = getIntent().getExtras().getParcelable("Venue");

		infoFragment = (VenuePlaceInfoFragment)getSupportFragmentManager().findFragmentById(R.id.place_info_fragment);
		infoFragment.setVenue(venue);
		infoFragment.useMapActivity();
		infoFragment.setHasDirections(hasDirections);
	}

	private VenuePlaceInfoFragment infoFragment;
}
