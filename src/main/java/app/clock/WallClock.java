package app.clock;

/**
 * Clock implementation that reports timestamps based on the system wall-clock time.
 */
public final class WallClock implements Clock {
    /**
     * Returns the current timestamp in milliseconds.
     *
     * @return current timestamp in milliseconds
     */
    @Override
    public long now() {
        // Milliseconds since the Unix epoch; this can jump when the system time is changed.
        return System.currentTimeMillis();
    }
}
