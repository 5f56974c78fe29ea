package app.clock;

/**
 * Holder that caches the instance of {@link ElapsedClockFactory}.
 */
final class ElapsedClockHolder {
    /**
     * Cached instance of {@link ElapsedClockFactory}.
     */
    static final ElapsedClockFactory instance = new ElapsedClockFactory();
}
