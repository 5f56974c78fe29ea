/*
 * Static access point that builds a LocationProfile through a new ProfileFactory on every call; no
 * factory or profile is kept between calls.
 */
package com.jalmevel.android.common.clients.view.fragment;

import android.content.Context;

import app.config.LocationProfile;
import app.config.ProfileFactory;

/**
 * Gives the adapters of this package the app settings profile.
 */
public final class LocationProfiles {

    private LocationProfiles() {
    }

    /**
     * A new profile over the app's shared settings store.
     */
    public static LocationProfile a(Context context) {
        return new ProfileFactory(context).createProfile();
    }
}
