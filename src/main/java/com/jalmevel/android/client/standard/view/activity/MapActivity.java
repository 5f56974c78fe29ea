/*
 * Hosts a VenuesMapFragment that shows one optional venue. onCreate sets the toolbar's first flag
 * from the profile's isReady result, using false when the profile cannot be built. It then
 * switches the fragment to its venue activity and passes it the parcelable "CentralVenue" extra.
 * Activity results are forwarded to the fragment before the superclass sees them.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.Intent;
import android.os.Bundle;

import app.config.ProfileFactory;
import app.loyalty.BusinessVenue;
import app.ui.ToolbarBaseActivity;

import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.common.clients.view.fragment.VenuesMapFragment;

public class MapActivity extends ToolbarBaseActivity
{
    private VenuesMapFragment mapFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // mapFragment is assigned only in onCreate; until then results go to the superclass alone.
        if (mapFragment != null)
        {
            mapFragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
    
        boolean isArrowUp;
    
        try
        {
            ProfileFactory profileFactory = new ProfileFactory(this);

            isArrowUp = profileFactory.createProfile().isReady();
        }
        catch (Exception e)
        {
            // A profile failure falls back to false instead of aborting the screen.
            isArrowUp = false;

            e.printStackTrace();
        }

        configureToolbar(isArrowUp, true, true);

        mapFragment = (VenuesMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.useVenueActivity();

        BusinessVenue venue = null;

        if (getIntent() != null)
        {
            Bundle extras = getIntent().getExtras();

            if (extras != null)
            {
                // venue stays null when there is no intent, no extras or no such key, and
                // showVenue is still called with that null.
                venue = (BusinessVenue) extras.getParcelable("CentralVenue");
            }
        }

        mapFragment.showVenue(venue);
    }

}
