package app.clock;

import android.os.SystemClock;

/**
 * Clock implementation that reports timestamps based on the monotonic elapsed realtime reported by Android.
 */
public final class ElapsedRealtimeClock implements Clock {
    /**
     * Returns the current timestamp in milliseconds.
     *
     * @return current timestamp in milliseconds
     */
    @Override
    public long now() {
        // Milliseconds since boot, including deep sleep; unaffected by changes to the system time,
        // so suited to intervals rather than dates.
        return SystemClock.elapsedRealtime();
    }
}
