package storage;

import java.util.ArrayList;

/**
 * Read side of the stored route: a user's recorded locations, oldest first.
 */
public interface RouteRepository {
    /**
     * Every stored location of the user, as android.location.Location objects.
     */
    ArrayList getLocations(long userId);

    /**
     * The user's locations recorded from fromTime up to, not including, toTime (epoch millis).
     */
    ArrayList getLocationsBetween(long userId, long fromTime, long toTime);
}
