/*
 * Answers each AppConfig getter by looking up one fixed key in the injected FallbackSettings,
 * holding no state of its own besides that store. Flags use either a plain boolean read or a read
 * with an explicit fallback, numeric reads pass their fallback first and key second, and URL
 * getters turn empty text into null instead of an address. The language and Facebook lists are
 * parsed afresh from JSON arrays on every call, and both language lookups build on getLanguages,
 * so each lookup re-reads the whole array.
 */
package app.config;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.language.Language;
import app.settings.FallbackSettings;
import app.util.StringChecks;

final class AppConfigImpl implements AppConfig
{
	private FallbackSettings settings;

	public AppConfigImpl(FallbackSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public final URL getMediaUrl() throws MalformedURLException
	{
		String url = this.settings.getString("mediaUrl");

		return StringChecks.isEmpty(url) ? null : new URL(url);
	}

	@Override
	public final String getAboutUrl()
	{
		return this.settings.getString("aboutUrl");
	}

	@Override
	public final String getTermsAndConditionsUrl()
	{
		return this.settings.getString("termsAndConditionsUrl");	
	}

	@Override
	public final boolean getShowTotalsTabInHistory()
	{
		return this.settings.getBoolean("showTotalsTabInHistory");
	}

	@Override
	public final boolean getShowMyCardAsBarcode()
	{
		return this.settings.getBoolean("showMyCardAsBarcode");
	}

	@Override
	public final Uri getRegistrationUrl()
	{
		String url = this.settings.getString("registrationUrl");

		return StringChecks.isEmpty(url) ? null : Uri.parse(url);
	}

	@Override
	public final boolean getUseBusinessIdForUserRegistration()
	{
		return this.settings.getBooleanOrDefault("useBusinessIdForUserRegistration", true);

	}

	@Override
	public final boolean hasPhysicalCards()
	{
		return this.settings.getBoolean("hasPhysicalCards");
	}

	@Override
	public final long getBusinessId()
	{
		return this.settings.getLongOrDefault(-1L, "businessId");
	}

	@Override
	public final boolean isIntroVideoAvailable()
	{
		return this.settings.getBoolean("isIntroVideoAvailable");
	}

	@Override
	public final boolean getHideEmptyVenueName()
	{
		return this.settings.getBoolean("hideEmptyVenueName");
	}

	@Override
	public final String getBusinessGroupName()
	{
		return this.settings.getString("businessGroupName");
	}

	@Override
	public final boolean isPreferredCategoriesEnabled()
	{
		return this.settings.getBoolean("isPreferredCategoriesEnabled");
	}

	@Override
	public final boolean hasScanButton()
	{
		return this.settings.getBooleanOrDefault("hasScanButton", true);
	}

	@Override
	public final URL getBaseServerUrl() throws MalformedURLException
	{
		String url = this.settings.getString("baseServerUrl");
		return StringChecks.isEmpty(url) ? null : new URL(url);

	}

	@Override
	public final String getWebPortalContextPath()
	{
		return this.settings.getString("webPortalContextPath");
	}

	@Override
	public final String getMixpanelKey()
	{
		return settings.getString("mixpanelKey");
	}

	@Override
	public final String getApiVersionContextPath()
	{
		return settings.getString("apiVersionContextPath");
	}

	@Override
	public final int getMyRoutePreservationInDays()
	{
		return settings.getInt("myRoutePreservationInDays");
	}

	@Override
	public final String getRegistryEndpoint()
	{
		return settings.getString("registryEndpoint");
	}

	@Override
	public final boolean hasMyRoute()
	{
		return settings.getBooleanOrDefault("hasMyRoute", false);
	}

	@Override
	public final String getAppName()
	{
		return settings.getString("appName");
	}
	
	@Override
	public final boolean getHideNotMandatoryRegistrationFields()
	{
		return settings.getBoolean("hideNotMandatoryRegistrationFields");
	}

	@Override
	public final String getWebPortalUrl()
	{
		return settings.getString("webPortalUrl");
	}

	@Override
	public final boolean getShowProgramInfoTab()
	{
		return settings.getBoolean("showProgramInfoTab");
	}

	@Override
	public final int getInitialMapRadius()
	{
		return settings.getIntOrDefault(100, "initialMapRadius");	
	}

	@Override
	public final long getMyRouteRadiusInMeters()
	{
		return settings.getLongOrDefault(0L, "myRouteRadiusInMeters");
	}

	@Override
	public final boolean getShowProfilePicture()
	{
		return this.settings.getBooleanOrDefault("showProfilePicture", false);
	}

	@Override
	public final String getFacebookLoginColumns()
	{
		return settings.getString("facebookLoginColumns");
	}

	@Override
	public final boolean isPromoStyleNavigation()
	{
		return settings.getBoolean("isPromoStyleNavigation");
	}

	@Override
	public final String getPrivacyUrl()
	{
		return settings.getString("privacyUrl");
	}

	@Override
	public final boolean hasQueryButton()
	{
		return settings.getBooleanOrDefault("hasQueryButton", false);
	}

	@Override
	public final boolean isBottomBarEnabled()
	{
		return settings.getBooleanOrDefault("isBottomBarEnabled", true);
	}

	@Override
	public final boolean isMapEnabled()
	{
		return settings.getBooleanOrDefault("isMapEnabled", true);
	}

	@Override
	public final boolean getShowNotificationOnNewVersion()
	{
		return settings.getBoolean("showNotificationOnNewVersion");
	}

	@Override
	public final boolean isPoweredByEnabled()
	{
		return settings.getBoolean("isPoweredByEnabled");
	}

	@Override
	public final boolean canChangePassword()
	{
		return settings.getBoolean("canChangePassword");
	}

	@Override
	public final int getSplashTimeout()
	{
		return this.settings.getInt("splashTimeout");
	}

	@Override
	public final Language getLanguageByCode(String languageCode)
	{
		for(Language language : getLanguages())
		{
			if(language.getCode().equals(languageCode))
				return language;
		}
		return null;
	}

	@Override
	public final List<Language> getLanguages()
	{
		// Starts empty so that any failure below still returns a list, never null.
		ArrayList<Language> output = new ArrayList<>();
		try
		{
			JSONArray languages = this.settings.getJSONArray("languages");
			for (int i = 0; i < languages.length(); i++)
			{
				JSONObject object = languages.getJSONObject(i);
				String code = FallbackSettings.readString(object, "code");
				String name = FallbackSettings.readString(object, "name");
				// A missing isDefault throws JSONException and ends parsing at this entry: with
				// three entries where the second lacks it, only the first is returned.
				boolean isDefault = object.getBoolean("isDefault");
				output.add(new Language(code, name, isDefault));
			}

		}
		catch (Exception e)
		{
			// Any exception is printed and swallowed, so the caller gets the entries parsed before
			// the failure, possibly none.
			e.printStackTrace();
		}
		return output;

	}

	@Override
	public final int getMyRouteLineColorChangeTimeInHours()
	{
		return settings.getIntOrDefault(0, "myRouteLineColorChangeTimeInHours");
	}

	@Override
	public final boolean getShowMyVouchers()
	{
		return settings.getBoolean("showMyVouchers");
	}

	@Override
	public final boolean getShowCustomerPoints()
	{
		return this.settings.getBoolean("showCustomerPoints");
	}

	@Override
	public final boolean isScanVisitQrCodeAvailable()
	{
		return this.settings.getBoolean("isScanVisitQrCodeAvailable");
	}

	@Override
	public final Language getDefaultLanguage()
	{
		// Returns the first entry flagged isDefault in array order, so with two flagged entries
		// the earlier wins; with none flagged, or no languages parsed, it returns null.
		for(Language language : this.getLanguages())
		{
			if(language.isDefault())
				return language;
		}
		return null;
	}

	@Override
	public final boolean getShowCustomerAmount()
	{
		// Defaults to true, unlike the neighbouring customer flags that use plain getBoolean
		// reads.
		return this.settings.getBooleanOrDefault("showCustomerAmount", true);
	}

	@Override
	public final List<String> getFacebookLoginParams()
	{
		ArrayList<String> result = new ArrayList<>();

		try
		{
			JSONArray array = this.settings.getJSONArray("facebookLoginParams");
			for (int i = 0; i < array.length(); ++i)
				result.add(array.getString(i));
		}
		catch (Exception e)
		{
			// As in getLanguages, any exception is printed and swallowed, keeping the strings read
			// before it.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public final boolean isLogoHidden()
	{
		return this.settings.getBooleanOrDefault("isLogoHidden", false);
	}
}
