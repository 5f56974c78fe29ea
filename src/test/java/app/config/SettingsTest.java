/*
 * Checks the settings the app reads. SettingsProvider.get gives a LocationProfile built from the
 * packaged configuration, and the first test pins its addresses and language. A base URL set with
 * setServerBaseUrl must win over the configured one on the next get. The last test builds
 * AppConfigImpl over FallbackSettings with a context whose assets are the system's, so no app
 * configuration is found and every getter gives its default.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.settings.FallbackSettings;
import app.settings.SettingsProvider;

/** Where the shipped settings send the app, and what the settings give when a key is missing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsTest
{
	/**
	 * Robolectric's application context for the test; the first two tests read the app's packaged
	 * assets through it.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theShippedSettingsPointAtTheStubServer() throws Exception
	{
		LocationProfile profile = SettingsProvider.get(context);

		// The base and media addresses come back as URLs and keep their trailing slash, while the
		// config address is a plain string built on the same host and port.
		assertEquals("http://127.0.0.1:18765/", profile.getBaseUrl().toExternalForm());
		assertEquals("api/", profile.getVirtualDirectory());
		assertEquals("http://127.0.0.1:18765/registry", profile.getConfigUrl());
		assertEquals("http://127.0.0.1:18765/media/", profile.getMediaUrl().toExternalForm());
		assertEquals("en", profile.getDefaultLanguage().getCode());
		// businessId -1: requests carry no bid
		assertEquals(-1L, profile.getUpdatedAt());
	}

	@Test
	public void aChosenServerReplacesTheConfiguredBaseUrl() throws Exception
	{
		// The chosen server is set on one profile and read through a second get, so the choice
		// must outlive the object it was set on.
		SettingsProvider.get(context).setServerBaseUrl(new URL("http://127.0.0.1:18765/other/"));

		assertEquals("http://127.0.0.1:18765/other/", SettingsProvider.get(context).getBaseUrl().toExternalForm());
	}

	@Test
	public void missingKeysFallBackToTheDefaults()
	{
		// Overriding getAssets with the system's asset manager hides the app's own asset files, so
		// FallbackSettings finds no configuration.
		Context withoutConfig = new ContextWrapper(context)
		{
			@Override
			public AssetManager getAssets()
			{
				return Resources.getSystem().getAssets();
			}
		};
		AppConfigImpl config = new AppConfigImpl(new FallbackSettings(withoutConfig));

		// With no keys, the scan button, the business-id registration and the customer amount
		// default to true, while my-route and the query button default to false.
		assertTrue(config.hasScanButton());
		assertTrue(config.getUseBusinessIdForUserRegistration());
		assertTrue(config.getShowCustomerAmount());
		assertFalse(config.hasMyRoute());
		assertFalse(config.hasQueryButton());
		// Missing numbers fall back to -1 for the business id and 100 for the map radius; missing
		// texts are null, and the language list is empty rather than null.
		assertEquals(-1L, config.getBusinessId());
		assertEquals(100, config.getInitialMapRadius());
		assertNull(config.getRegistryEndpoint());
		assertNull(config.getDefaultLanguage());
		assertTrue(config.getLanguages().isEmpty());
	}
}
