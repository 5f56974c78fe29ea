/*
 * Implements LocationProfile by drawing on two sources. The first is a fixed configuration object,
 * and most getters pass its values through unchanged. The second is a persistent key-value store
 * that holds values set at runtime: server URLs, the last known location, the chosen language,
 * registration rules written by applySettings, and push registration data. Each stored value is
 * addressed by a static PrefKey that fixes its type, and the getters cast the store's result back
 * to that type. The URL getters layer the two sources, so a stored value wins and the configured
 * one is used while the stored text is empty. setLocation saves a location key by key and then
 * sends a local broadcast so listeners can read it back through getLocation.
 */
package app.config;

import app.ui2.SettingsSyncer;
import app.loyalty.AppSettings;

import app.push.PushApplication;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import app.storage.KeyValueStore;
import app.storage.PreferenceStore;
import app.util.CollectionUtils;
import app.prefs.PrefKey;
import app.language.Language;

final class SettingsRepository implements LocationProfile {
    /**
     * Configured values that most getters return unchanged; also the source used when a stored URL
     * is missing.
     */
    private AppConfig fallback;
    /**
     * Declared as KeyValueStore but always set from the PreferenceStore the constructor takes,
     * which is why every access casts it to PreferenceStore; any other KeyValueStore assigned here
     * would make those casts throw ClassCastException.
     */
    private KeyValueStore store;
    /**
     * Static, so one syncer is shared by every instance; it stays null until applySettings first
     * runs and creates it.
     */
    private static SettingsSyncer syncer;

    /**
     * Each PrefKey pairs a Java type with the string name a value is stored under; the getters
     * cast what the store returns to that same type, so the two must agree or the cast throws
     * ClassCastException.
     */
    private static final PrefKey loggedIn = new PrefKey(Boolean.class, "IS_LOGGED_IN");

    private static final PrefKey currentLanguageAbbr = new PrefKey(String.class, "CURRENT_APP_LANGUAGE_ABBR");
    private static final PrefKey lastLocationProvider = new PrefKey(String.class, "LAST_LOCATION_PROVIDER");
    /**
     * getLocation checks only this latitude entry to decide whether a location exists, so
     * longitude, time, accuracy and provider must be written alongside it, as setLocation does.
     */
    private static final PrefKey lastLocationLat = new PrefKey(Double.class, "LAST_LOCATION_LAT");
    private static final PrefKey lastLocationLng = new PrefKey(Double.class, "LAST_LOCATION_LNG");
    private static final PrefKey lastLocationObtainedTime = new PrefKey(Long.class, "LAST_LOCATION_OBTAINED_TIME");
    private static final PrefKey lastLocationAccuracy = new PrefKey(Float.class, "LAST_LOCATION_OBTAINED_ACCURACY");
    /**
     * Text form of the server URL chosen at runtime; while it is empty, getBaseUrl uses the
     * configured base server URL instead.
     */
    private static final PrefKey serverBaseUrl = new PrefKey(String.class, "SERVER_BASE_URL");
    private static final PrefKey mediaResourceUrl = new PrefKey(String.class, "MEDIA_RESOURCE_URL");
    /**
     * While this is empty, getWebUrl derives a web URL from the base URL rather than returning it.
     */
    private static final PrefKey serverWebUrl = new PrefKey(String.class, "SERVER_WEB_URL");

    static {
        // constructed but not kept in a field
        new PrefKey(String.class, "EMAILS_DICTIONARY");
    }

    private static final PrefKey defaultCountry = new PrefKey(String.class, "DEFAULT_COUNTRY");
    private static final PrefKey defaultLocale = new PrefKey(String.class, "DEFAULT_LOCALE");
    private static final PrefKey defaultDateFormat = new PrefKey(String.class, "DEFAULT_DATE_FORMAT");
    private static final PrefKey activationType = new PrefKey(String.class, "ACTIVATION_TYPE");

    private static final PrefKey allowUserNoRegistration = new PrefKey(Boolean.class, "ALLOW_USER_NO_REGISTRATION");
    private static final PrefKey allowEmptyEmail = new PrefKey(Boolean.class, "ALLOW_EMPTY_EMAIL");
    private static final PrefKey requireEmptyOrCorrectAddress = new PrefKey(Boolean.class, "REQUIRE_EMPTY_OR_CORRECT_ADDRESS");
    private static final PrefKey requireCustomerCountryAndCity = new PrefKey(Boolean.class, "REQUIRE_CUSTOMER_COUNTRY_AND_CITY");
    private static final PrefKey requireCustomerAddress = new PrefKey(Boolean.class, "REQUIRE_CUSTOMER_ADDRESS");
    private static final PrefKey requireCustomerGender = new PrefKey(Boolean.class, "REQUIRE_CUSTOMER_GENDER");
    private static final PrefKey requireCustomerBirthday = new PrefKey(Boolean.class, "REQUIRE_CUSTOMER_BIRTHDAY");
    private static final PrefKey requireCustomerPhone = new PrefKey(Boolean.class, "REQUIRE_CUSTOMER_PHONE");

    /**
     * Integer entries whose getters unbox the result, so reading them needs the store to return a
     * non-null value for the key.
     */
    private static final PrefKey minAge = new PrefKey(Integer.class, "MIN_AGE");
    private static final PrefKey maxAge = new PrefKey(Integer.class, "MAX_AGE");
    private static final PrefKey minPassLength = new PrefKey(Integer.class, "MIN_PASS_LENGTH");
    private static final PrefKey maxPassLength = new PrefKey(Integer.class, "MAX_PASS_LENGTH");

    private static final PrefKey requirePin = new PrefKey(Boolean.class, "REQUIRE_PIN");
    private static final PrefKey hasCurrencyRates = new PrefKey(Boolean.class, "HAS_CURRENCY_RATES");
    private static final PrefKey hasSystemTiers = new PrefKey(Boolean.class, "HAS_SYSTEM_TIERS");

    /**
     * Shared by setWatched, which writes it, and isSynced, which reads it back.
     */
    private static final PrefKey isManualLocationDetection = new PrefKey(Boolean.class, "IS_MANUAL_LOCATION_DETECTION");
    private static final PrefKey gcmRegisteredAppVersion = new PrefKey(Integer.class, "GCM_REGISTERED_APP_VERSION");
    private static final PrefKey gcmRegistrationId = new PrefKey(String.class, "GCM_REGISTRATION_ID");

    static {
        // constructed but not kept in a field
        new PrefKey(Boolean.class, "SHARE_WITH_FACEBOOK");
    }

    /**
     * Written by setTracking and read by isCached, which treats a missing entry as true.
     */
    private static final PrefKey isMyRouteActivated = new PrefKey(Boolean.class, "IS_MY_ROUTE_ACTIVATED");
    /**
     * Read by hasLocation with a default of false and only ever set to true, by refresh; no method
     * here clears it.
     */
    private static final PrefKey isLocationPermissionRequested = new PrefKey(Boolean.class, "IS_LOCATION_PERMISSION_REQUESTED");

    /**
     * No null checks are made; both arguments are kept as given and later calls dereference them.
     */
    public SettingsRepository(PreferenceStore preferenceStore, AppConfigImpl localConfig) {
        this.store = preferenceStore;
        this.fallback = localConfig;
    }

    /**
     * This and the other methods that only call fallback return configured values directly; no
     * stored value can override them.
     */
    @Override
    public String getAboutUrl() {
        return fallback.getAboutUrl();
    }

    @Override
    public String getTermsAndConditionsUrl() {
        return fallback.getTermsAndConditionsUrl();
    }

    @Override
    public String getPrivacyUrl() {
        return fallback.getPrivacyUrl();
    }

    @Override
    public String getWebPortalContextPath() {
        return fallback.getWebPortalContextPath();
    }

    @Override
    public String getApiVersionContextPath() {
        return fallback.getApiVersionContextPath();
    }

    @Override
    public boolean isPromoStyleNavigation() {
        return fallback.isPromoStyleNavigation();
    }

    @Override
    public boolean isPreferredCategoriesEnabled() {
        return fallback.isPreferredCategoriesEnabled();
    }

    @Override
    public boolean isPoweredByEnabled() {
        return fallback.isPoweredByEnabled();
    }

    @Override
    public boolean hasQueryButton() {
        return fallback.hasQueryButton();
    }

    @Override
    public boolean isBottomBarEnabled() {
        return fallback.isBottomBarEnabled();
    }

    @Override
    public boolean isMapEnabled() {
        return fallback.isMapEnabled();
    }

    @Override
    public boolean hasScanButton() {
        return fallback.hasScanButton();
    }

    @Override
    public String getWebUrl() throws MalformedURLException {
        // A non-empty stored web URL is returned as it is, without being parsed as a URL.
        String webUrl = (String) ((PreferenceStore) store).get(serverWebUrl);
        // falls back to the server base url plus the web portal path
        if (CollectionUtils.isEmpty(webUrl)) {
            // Plain string concatenation with no separator added, so any slash between the base
            // URL and the path has to come from one of the two texts; getBaseUrl can throw
            // MalformedURLException, which is why this method declares it.
            webUrl = getBaseUrl().toExternalForm() + getWebPortalContextPath();
        }
        return webUrl;
    }

    @Override
    public boolean hasMyRoute() {
        return fallback.hasMyRoute();
    }

    @Override
    public boolean isIntroVideoAvailable() {
        return fallback.isIntroVideoAvailable();
    }

    @Override
    public String getRegistryEndpoint() {
        return fallback.getRegistryEndpoint();
    }

    @Override
    public boolean getUseBusinessIdForUserRegistration() {
        return fallback.getUseBusinessIdForUserRegistration();
    }

    @Override
    public boolean hasPhysicalCards() {
        return fallback.hasPhysicalCards();
    }

    @Override
    public String getFacebookLoginColumns() {
        return fallback.getFacebookLoginColumns();
    }

    @Override
    public String getBusinessGroupName() {
        return fallback.getBusinessGroupName();
    }

    @Override
    public String getWebPortalUrl() {
        return fallback.getWebPortalUrl();
    }

    @Override
    public URL getBaseServerUrl() throws MalformedURLException {
        return fallback.getBaseServerUrl();
    }

    @Override
    public Uri getRegistrationUrl() {
        return fallback.getRegistrationUrl();
    }

    @Override
    public boolean getShowTotalsTabInHistory() {
        return fallback.getShowTotalsTabInHistory();
    }

    @Override
    public boolean getShowProfilePicture() {
        return fallback.getShowProfilePicture();
    }

    @Override
    public boolean getShowCustomerAmount() {
        return fallback.getShowCustomerAmount();
    }

    @Override
    public boolean getShowCustomerPoints() {
        return fallback.getShowCustomerPoints();
    }

    @Override
    public boolean canChangePassword() {
        return fallback.canChangePassword();
    }

    @Override
    public boolean getShowMyVouchers() {
        return fallback.getShowMyVouchers();
    }

    @Override
    public boolean getShowMyCardAsBarcode() {
        return fallback.getShowMyCardAsBarcode();
    }

    @Override
    public boolean getShowProgramInfoTab() {
        return fallback.getShowProgramInfoTab();
    }

    @Override
    public int getSplashTimeout() {
        return fallback.getSplashTimeout();
    }

    @Override
    public List getFacebookLoginParams() {
        return fallback.getFacebookLoginParams();
    }

    @Override
    public int getInitialMapRadius() {
        return fallback.getInitialMapRadius();
    }

    @Override
    public long getMyRouteRadiusInMeters() {
        return fallback.getMyRouteRadiusInMeters();
    }

    @Override
    public int getMyRouteLineColorChangeTimeInHours() {
        return fallback.getMyRouteLineColorChangeTimeInHours();
    }

    @Override
    public boolean isScanVisitQrCodeAvailable() {
        return fallback.isScanVisitQrCodeAvailable();
    }

    @Override
    public boolean getHideNotMandatoryRegistrationFields() {
        return fallback.getHideNotMandatoryRegistrationFields();
    }

    @Override
    public boolean getHideEmptyVenueName() {
        return fallback.getHideEmptyVenueName();
    }

    @Override
    public String getAppName() {
        return fallback.getAppName();
    }

    @Override
    public int getMyRoutePreservationInDays() {
        return fallback.getMyRoutePreservationInDays();
    }

    @Override
    public boolean isTracking() {
        return fallback.getShowCustomerPoints();
    }

    @Override
    public boolean getShowNotificationOnNewVersion() {
        return fallback.getShowNotificationOnNewVersion();
    }

    @Override
    public boolean isCached() {
        // Reads the flag setTracking writes; before anything is stored, the default true is
        // returned.
        return ((PreferenceStore) store).getBoolean(isMyRouteActivated, true);
    }

    /**
     * Writes the same key isSynced reads.
     */
    @Override
    public void setWatched(boolean watched) {
        ((PreferenceStore) store).put(isManualLocationDetection, watched);
    }

    @Override
    public boolean isArchived() {
        // Unboxes the stored Boolean, so this throws NullPointerException if the store returns
        // null for the key; setArchived writes it.
        return (Boolean) ((PreferenceStore) store).get(loggedIn);
    }

    @Override
    public void setArchived(boolean archived) {
        ((PreferenceStore) store).put(loggedIn, archived);
    }

    @Override
    public URL getMediaResourceUrl() throws MalformedURLException {
        String mediaResourceUrlString = (String) ((PreferenceStore) store).get(SettingsRepository.mediaResourceUrl);
        // An empty or missing stored string gives null rather than an exception, which lets
        // getImageBaseUrl fall back; non-empty text that is not a valid URL makes the URL
        // constructor throw MalformedURLException.
        return CollectionUtils.isEmpty(mediaResourceUrlString)
                ? null
                : new URL(mediaResourceUrlString);
    }

    /**
     * url must not be null, since toExternalForm is called on it; getMediaResourceUrl parses the
     * stored text back.
     */
    @Override
    public void setMediaResourceUrl(URL url) {
        ((PreferenceStore) store).put(SettingsRepository.mediaResourceUrl, url.toExternalForm());
    }

    @Override
    public URL getMediaUrl() throws MalformedURLException {
        return fallback.getMediaUrl();
    }

    /**
     * A stored media resource URL wins; without one the configured media URL is used.
     */
    @Override
    public URL getImageBaseUrl() throws MalformedURLException {
        URL mediaResourceUrl = getMediaResourceUrl();
        return mediaResourceUrl != null ? mediaResourceUrl : getMediaUrl();
    }

    @Override
    public URL getServerBaseUrl() throws MalformedURLException {
        String serverBaseUrlString = (String) ((PreferenceStore) store).get(SettingsRepository.serverBaseUrl);
        // Same rule as getMediaResourceUrl, where empty means null; getBaseUrl relies on that null
        // to choose the configured server URL.
        return CollectionUtils.isEmpty(serverBaseUrlString)
                ? null
                : new URL(serverBaseUrlString);
    }

    /**
     * The chosen server's base URL, or the configured base server URL while none is stored.
     */
    @Override
    public URL getBaseUrl() throws MalformedURLException {
        URL baseUrl = getServerBaseUrl();
        return baseUrl != null ? baseUrl : getBaseServerUrl();
    }

    /**
     * Returns the configured API version context path; no stored value is involved.
     */
    @Override
    public String getVirtualDirectory() {
        return getApiVersionContextPath();
    }

    /**
     * Returns the configured registry endpoint unchanged.
     */
    @Override
    public String getConfigUrl() {
        return getRegistryEndpoint();
    }

    /**
     * Saved as text, so it is parsed again on every getServerBaseUrl call; once set, it also feeds
     * the getWebUrl fallback through getBaseUrl.
     */
    @Override
    public void setServerBaseUrl(URL url) {
        ((PreferenceStore) store).put(SettingsRepository.serverBaseUrl, url.toExternalForm());
    }

    /**
     * Stored as it is, with no URL check; storing an empty string makes getWebUrl derive the URL
     * again.
     */
    @Override
    public void setServerWebUrl(String url) {
        ((PreferenceStore) store).put(serverWebUrl, url);
    }

    /**
     * Rebuilds a Location from five separately stored keys, or null before setLocation has ever
     * run. The result is a new object, not the instance that was saved.
     */
    @Override
    public Location getLocation() {
        // getLatitude is read here and again below, and each read goes to the store.
        if (Double.isNaN(getLatitude())) return null;
        String locationProvider = (String) ((PreferenceStore) store).get(SettingsRepository.lastLocationProvider);
        Location location = new Location(locationProvider);
        // Accuracy and time are unboxed from Float and Long, so those entries must be non-null
        // whenever the latitude is a number; setLocation writes all five together.
        location.setAccuracy((Float) ((PreferenceStore) store).get(lastLocationAccuracy));
        location.setLatitude(getLatitude());
        location.setLongitude(getLongitude());
        location.setTime((Long) ((PreferenceStore) store).get(lastLocationObtainedTime));
        return location;
    }

    @Override
    public void setLocation(Location location) {
        // A null location is ignored entirely: nothing is stored, no broadcast is sent, and the
        // previous location remains.
        if (location != null) {
            float accuracy = location.getAccuracy();
            ((PreferenceStore) store).put(lastLocationAccuracy, accuracy);

            String locationProvider = location.getProvider();
            ((PreferenceStore) store).put(lastLocationProvider, locationProvider);

            double lat = location.getLatitude();
            ((PreferenceStore) store).put(lastLocationLat, lat);

            double lng = location.getLongitude();
            ((PreferenceStore) store).put(lastLocationLng, lng);

            long obtainedTime = location.getTime();
            ((PreferenceStore) store).put(lastLocationObtainedTime, obtainedTime);

            // The broadcast goes out only after all five values are written, so a receiver that
            // calls getLocation sees the new location; the intent carries no extras, so receivers
            // must read the store.
            Intent intent = new Intent(LocationProfile.locationChangedAction);
            // The current activity serves as the Context for LocalBroadcastManager; without one,
            // the location is still saved but no broadcast is sent.
            if (PushApplication.getCurrentActivity() != null)
                LocalBroadcastManager.getInstance(PushApplication.getCurrentActivity()).sendBroadcast(intent);
        }
    }

    @Override
    public boolean hasLocation() {
        // False until refresh has stored true.
        return ((PreferenceStore) store).getBoolean(isLocationPermissionRequested, false);
    }

    /**
     * Sets the flag hasLocation reads; calling it again changes nothing further.
     */
    @Override
    public void refresh() {
        ((PreferenceStore) store).put(isLocationPermissionRequested, Boolean.TRUE);
    }

    @Override
    public double getLatitude() {
        // Unboxes the stored Double, so this throws NullPointerException if the store returns null
        // for the key.
        return (Double) ((PreferenceStore) store).get(lastLocationLat);
    }

    @Override
    public double getLongitude() {
        return (Double) ((PreferenceStore) store).get(lastLocationLng);
    }

    @Override
    public int getMinAge() {
        // Age and password limits come only from the last applySettings call; nothing here checks
        // that a minimum does not exceed its maximum.
        return (Integer) ((PreferenceStore) store).get(minAge);
    }

    @Override
    public int getMaxAge() {
        return (Integer) ((PreferenceStore) store).get(maxAge);
    }

    @Override
    public int getMinPassLength() {
        return (Integer) ((PreferenceStore) store).get(minPassLength);
    }

    @Override
    public int getMaxPassLength() {
        return (Integer) ((PreferenceStore) store).get(maxPassLength);
    }

    @Override
    public boolean isRequirePin() {
        return (Boolean) ((PreferenceStore) store).get(requirePin);
    }

    @Override
    public Language getDefaultLanguage() {
        return fallback.getDefaultLanguage();
    }

    @Override
    public List getLanguages() {
        return fallback.getLanguages();
    }

    @Override
    public Language getLanguageByCode(String localeCode) {
        return fallback.getLanguageByCode(localeCode);
    }

    @Override
    public Language findCurrentLanguage() {
        // If no abbreviation was stored, abbr is null, equals returns false for every entry, and
        // the method returns null.
        String abbr = (String) ((PreferenceStore) store).get(currentLanguageAbbr);
        Language currentLanguage = null;
        // Linear scan over the configured languages: the first whose abbreviation equals the
        // stored one is returned, and any later duplicates never are. A stored abbreviation that
        // matches no configured language also yields null.
        for (Object entry : getLanguages()) {
            Language language = (Language) entry;
            if (language.getAbbreviation().equals(abbr)) {
                currentLanguage = language;
                break;
            }
        }
        return currentLanguage;
    }

    @Override
    public void setCurrentLanguage(Language language) {
        // language must be non-null; only its abbreviation is saved, and findCurrentLanguage
        // resolves it back against the configured list.
        String abbr = language.getAbbreviation();
        ((PreferenceStore) store).put(currentLanguageAbbr, abbr);
    }

    @Override
    public String getDefaultLocale() {
        String defaultLocale = (String) ((PreferenceStore) store).get(SettingsRepository.defaultLocale);
        // A null stored locale, including one written by applySettings when the settings carry
        // none, falls back to the device default, for example "en_US" for Locale.US; an empty
        // string is not null and is returned as it is.
        if(defaultLocale == null) {
            defaultLocale = Locale.getDefault().toString();
        }
        return defaultLocale;
    }

    @Override
    public boolean isRequireCustomerCountryAndCity() {
        return (Boolean) ((PreferenceStore) store).get(requireCustomerCountryAndCity);
    }

    @Override
    public boolean isAllowUserNoRegistration() {
        return (Boolean) ((PreferenceStore) store).get(allowUserNoRegistration);
    }

    @Override
    public boolean isAllowEmptyEmail() {
        return (Boolean) ((PreferenceStore) store).get(allowEmptyEmail);
    }

    /**
     * The activation type is stored as the server sent it; only EMAIL asks for a confirmation.
     */
    @Override
    public boolean isEmailConfirmationRequired() {
        // A missing value gives false, because equalsIgnoreCase(null) is false; case is ignored,
        // so "email" also counts.
        return "EMAIL".equalsIgnoreCase((String) ((PreferenceStore) store).get(activationType));
    }

    @Override
    public boolean isRequireEmptyOrCorrectAddress() {
        return (Boolean) ((PreferenceStore) store).get(requireEmptyOrCorrectAddress);
    }

    @Override
    public boolean isRequireCustomerAddress() {
        return (Boolean) ((PreferenceStore) store).get(requireCustomerAddress);
    }

    @Override
    public boolean isRequireCustomerGender() {
        return (Boolean) ((PreferenceStore) store).get(requireCustomerGender);
    }

    @Override
    public boolean isRequireCustomerBirthday() {
        return (Boolean) ((PreferenceStore) store).get(requireCustomerBirthday);
    }

    @Override
    public boolean isRequireCustomerPhone() {
        return (Boolean) ((PreferenceStore) store).get(requireCustomerPhone);
    }

    @Override
    public boolean isSynced() {
        // Reads the value setWatched stores; the value is unboxed, so it must be non-null.
        return (Boolean) ((PreferenceStore) store).get(isManualLocationDetection);
    }

    @Override
    public long getBusinessId() {
        return fallback.getBusinessId();
    }

    @Override
    public long getUpdatedAt() {
        // With business-id registration enabled and a business id of 42, the result is 42; with it
        // disabled, the result is -1 whatever the id.
        return getUseBusinessIdForUserRegistration() ? getBusinessId() : -1;
    }

    @Override
    public String getMixpanelKey() {
        return fallback.getMixpanelKey();
    }

    @Override
    public String getGcmRegistrationId() {
        // Returned unchanged, with no check for an empty or missing id.
        return (String) ((PreferenceStore) store).get(SettingsRepository.gcmRegistrationId);
    }

    @Override
    public void setGcmRegistrationId(String regId) {
        ((PreferenceStore) store).put(gcmRegistrationId, regId);
    }

    /**
     * 0 until a version has been saved.
     */
    @Override
    public int getGcmRegisteredAppVersion() {
        return (Integer) ((PreferenceStore) store).get(SettingsRepository.gcmRegisteredAppVersion);
    }

    @Override
    public void setGcmRegisteredAppVersion(int appVersion) {
        ((PreferenceStore) store).put(gcmRegisteredAppVersion, appVersion);
    }

    /**
     * Writes the given text under the default date format key.
     */
    @Override
    public void setNote(String note) {
        ((PreferenceStore) store).put(SettingsRepository.defaultDateFormat, note);
    }

    /**
     * Each put replaces the previous value and nothing is merged, so a null from a String getter
     * of localSettings is stored as null; localSettings must be non-null. These entries are the
     * source of every registration-rule getter here.
     */
    @Override
    public void applySettings(AppSettings localSettings) {
        ((PreferenceStore) store).put(defaultCountry, localSettings.getDefaultCountry());
        ((PreferenceStore) store).put(defaultLocale, localSettings.getDefaultLocale());
        ((PreferenceStore) store).put(activationType, localSettings.getActivationType());
        ((PreferenceStore) store).put(allowUserNoRegistration, localSettings.getAllowUserNoRegistration());
        ((PreferenceStore) store).put(allowEmptyEmail, localSettings.getAllowEmptyEmail());
        ((PreferenceStore) store).put(requireEmptyOrCorrectAddress, localSettings.getRequireEmptyOrCorrectAddress());
        ((PreferenceStore) store).put(requireCustomerCountryAndCity, localSettings.getRequireCustomerCountryAndCity());
        ((PreferenceStore) store).put(requireCustomerAddress, localSettings.getRequireCustomerAddress());
        ((PreferenceStore) store).put(requireCustomerGender, localSettings.getRequireCustomerGender());
        ((PreferenceStore) store).put(requireCustomerBirthday, localSettings.getRequireCustomerBirthday());
        ((PreferenceStore) store).put(requireCustomerPhone, localSettings.getRequireCustomerPhone());
        ((PreferenceStore) store).put(minAge, localSettings.getMinAge());
        ((PreferenceStore) store).put(maxAge, localSettings.getMaxAge());
        ((PreferenceStore) store).put(minPassLength, localSettings.getMinPassLength());
        ((PreferenceStore) store).put(maxPassLength, localSettings.getMaxPassLength());
        ((PreferenceStore) store).put(requirePin, localSettings.getRequirePin());
        ((PreferenceStore) store).put(hasCurrencyRates, localSettings.getHasCurrencyRates());
        ((PreferenceStore) store).put(hasSystemTiers, localSettings.getHasSystemTiers());
        // Created only on the first call and reused afterwards by every instance, since the field
        // is static.
        if (syncer == null) {
            syncer = new SettingsSyncer();
        }
        // only checks that the lazily created syncer is not null
        syncer.getClass();
    }

    /**
     * Writes the flag isCached reads.
     */
    @Override
    public void setTracking(boolean myRouteActivated) {
        ((PreferenceStore) store).put(isMyRouteActivated, myRouteActivated);
    }

    @Override
    public boolean isLogoHidden() {
        return fallback.isLogoHidden();
    }
}
