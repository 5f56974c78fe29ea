/*
 * Callbacks that TrackingProcessor makes: onCreate for a new item, onUpdate on each detection,
 * onMissed while the item is absent, and onLost when it is dropped.
 */
package vision.detect;

import androidx.annotation.RecentlyNonNull;

public class Tracker {
    public void onCreate(@RecentlyNonNull Object item) { throw null; }
    public void onUpdate(@RecentlyNonNull Object item) { throw null; }
    public void onMissed() { throw null; }
    public void onLost() { throw null; }
}
