/*
 * Interface of the app's connection settings. Request builders read the base URL and the virtual
 * directory to form request addresses, and the setters store the addresses the chosen server hands
 * back. The server's rules for the account form (age and password bounds, required fields, PIN,
 * e-mail confirmation) are read through the is and get methods after applySettings takes an
 * AppSettings. The push registration id is stored next to an app version number.
 */
package app.config;

import android.location.Location;

import java.net.MalformedURLException;
import java.net.URL;

import app.language.Language;
import app.loyalty.AppSettings;

/**
 * Where requests go (the server base URL, the API's virtual directory and the server-list URL)
 * and the values the chosen server hands out: its media and web addresses, the settings it
 * applies, the push registration and the current language.
 */
public interface HttpTransport
{
	/**
	 * The chosen server's base URL, or the configured one while no server has been chosen.
	 */
	URL getBaseUrl() throws MalformedURLException;

	/**
	 * The path, ending in "/", that is appended as text to the base URL.
	 */
	String getVirtualDirectory();

	/**
	 * The absolute URL of the server list.
	 */
	String getConfigUrl();

	URL getServerBaseUrl() throws MalformedURLException;

	void setServerBaseUrl(URL url);

	URL getMediaResourceUrl() throws MalformedURLException;

	void setMediaResourceUrl(URL url);

	/**
	 * Returns text rather than a URL, yet is declared to throw MalformedURLException like the URL
	 * getters.
	 */
	String getWebUrl() throws MalformedURLException;

	void setServerWebUrl(String url);

	boolean isArchived();

	int getMinAge();

	int getMaxAge();

	int getMinPassLength();

	int getMaxPassLength();

	boolean isRequirePin();

	boolean isAllowEmptyEmail();

	/**
	 * Whether a new account must confirm its e-mail address (the server's activation type EMAIL).
	 */
	boolean isEmailConfirmationRequired();

	boolean isRequireEmptyOrCorrectAddress();

	boolean isRequireCustomerCountryAndCity();

	boolean isRequireCustomerAddress();

	boolean isRequireCustomerGender();

	boolean isRequireCustomerBirthday();

	boolean isRequireCustomerPhone();

	String getDefaultLocale();

	Language findCurrentLanguage();

	void setCurrentLanguage(Language language);

	String getGcmRegistrationId();

	void setGcmRegistrationId(String regId);

	int getGcmRegisteredAppVersion();

	void setGcmRegisteredAppVersion(int appVersion);

	void applySettings(AppSettings settings);
}
