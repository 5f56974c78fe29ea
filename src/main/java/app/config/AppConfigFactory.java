/*
 * Reads settings through one FallbackSettings made from the Context; each getConfig call wraps
 * that shared store in a new AppConfigImpl.
 */
package app.config;

import android.content.Context;

import app.settings.FallbackSettings;

final class AppConfigFactory
{
	private FallbackSettings settings;

	public AppConfigFactory(Context context)
	{
		this.settings = new FallbackSettings(context);
	}

	public final AppConfigImpl getConfig()
	{
		return new AppConfigImpl(this.settings);
	}
}
