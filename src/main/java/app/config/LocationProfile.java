package app.config;

import android.location.Location;

import java.net.MalformedURLException;
import java.net.URL;

import app.language.Language;

/**
 * Location profile data.
 */
public interface LocationProfile extends AppConfig, HttpTransport {
    /**
     * The action string is built from the interface's fully qualified name, which keeps it
     * distinct from broadcast actions defined elsewhere.
     */
    final static String locationChangedAction = LocationProfile.class.getName() + ".LOCATION_CHANGED";

    /**
     * Location settings and state read through this profile, combined with app configuration and
     * HTTP transport.
     */
    boolean isTracking();

    void setTracking(boolean tracking);

    boolean isCached();

    void setArchived(boolean archived);

    long getUpdatedAt();

    void setLocation(Location location);

    void setNote(String note);

    void setWatched(boolean watched);

    void refresh();

    boolean isSynced();

    boolean hasLocation();

    Location getLocation();

    double getLatitude();
    double getLongitude();

    /**
     * The base that image resource paths are resolved against: the media resource URL chosen with
     * the server, else the configured media URL.
     */
    URL getImageBaseUrl() throws MalformedURLException;

    /**
     * Whether a customer is signed in (the logged-in key that isArchived reads).
     */
    default boolean isReady() {
        return isArchived();
    }

    /**
     * The language the user chose, or null while none is stored.
     */
    default Language getLanguage() {
        return findCurrentLanguage();
    }

    /**
     * Whether the server lets customers use the program without a full registration (the
     * server setting allowUserNoRegistration).
     */
    boolean isAllowUserNoRegistration();
}
