/*
 * Declares the read-only configuration contract the app queries: feature flags, display toggles,
 * endpoint and page URLs, numeric limits and the set of supported languages. AppConfigImpl answers
 * each getter from a FallbackSettings store, so callers see stored settings rather than constants.
 * Only the two URL getters declare MalformedURLException, so callers of those must handle a badly
 * formed address.
 */
package app.config;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import app.language.Language;

interface AppConfig
{
	boolean getShowProfilePicture();
	int getInitialMapRadius();
	List<Language> getLanguages();
	int getSplashTimeout();
	Language getDefaultLanguage();
	String getWebPortalUrl();
	String getTermsAndConditionsUrl();
	String getFacebookLoginColumns();
	List<String> getFacebookLoginParams();
	boolean isScanVisitQrCodeAvailable();
	boolean isPoweredByEnabled();
	boolean isIntroVideoAvailable();
	boolean isPromoStyleNavigation();
	boolean canChangePassword();
	boolean getShowNotificationOnNewVersion();
	boolean isPreferredCategoriesEnabled();
	boolean hasPhysicalCards();
	boolean getHideEmptyVenueName();
	String getAppName();
	long getBusinessId();
	/**
	 * Can fail when the stored address is not a valid URL; the implementation returns null rather
	 * than a URL when the stored text is empty.
	 */
	URL getMediaUrl() throws MalformedURLException;
	String getAboutUrl();
	boolean getShowTotalsTabInHistory();
	boolean getShowMyCardAsBarcode();
	Uri getRegistrationUrl();
	boolean getUseBusinessIdForUserRegistration();
	String getBusinessGroupName();
	boolean hasScanButton();
	URL getBaseServerUrl() throws MalformedURLException;
	String getWebPortalContextPath();
	String getMixpanelKey();
	String getApiVersionContextPath();
	int getMyRoutePreservationInDays();
	String getRegistryEndpoint();
	boolean hasMyRoute();
	boolean getHideNotMandatoryRegistrationFields();
	boolean getShowProgramInfoTab();
	long getMyRouteRadiusInMeters();
	String getPrivacyUrl();
	boolean hasQueryButton();
	boolean isBottomBarEnabled();
	boolean isMapEnabled();
	Language getLanguageByCode(String languageCode);
	int getMyRouteLineColorChangeTimeInHours();
	boolean getShowMyVouchers();
	boolean getShowCustomerPoints();
	boolean getShowCustomerAmount();
	/**
	 * Whether the venue list hides the logo beside its title.
	 */
	boolean isLogoHidden();
}
