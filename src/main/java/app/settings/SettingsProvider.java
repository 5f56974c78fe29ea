/*
 * Hands out LocationProfile objects for a Context.
 */
package app.settings;

import android.content.Context;

import app.config.LocationProfile;
import app.config.ProfileFactory;

/**
 * Entry point to the app's settings: the stored preferences over the static config.
 */
public final class SettingsProvider
{
	private SettingsProvider()
	{
	}

	/**
	 * Builds a fresh profile over the preference store and the config of the given Context; all
	 * profiles share the same stored values.
	 */
	public static LocationProfile get(Context context)
	{
		// Each call also makes a new ProfileFactory, so the cost of building both comes with every
		// call.
		return new ProfileFactory(context).createProfile();
	}
}
