/*
 * Makes the Tracker that TrackingProcessor attaches to each newly seen item id.
 */
package vision.detect;

import androidx.annotation.RecentlyNonNull;

public interface TrackerFactory {
    @RecentlyNonNull
    Tracker createTracker(@RecentlyNonNull Object item);
}
