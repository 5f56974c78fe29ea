package app.clock;

/**
 * Holder that caches the instance of {@link WallClockFactory}.
 */
final class WallClockHolder {
    /**
     * Cached instance of {@link WallClockFactory}.
     */
    static final WallClockFactory instance = new WallClockFactory();
}
