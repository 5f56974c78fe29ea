package app.config;

import android.location.Location;

import java.net.MalformedURLException;
import java.net.URL;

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
}
