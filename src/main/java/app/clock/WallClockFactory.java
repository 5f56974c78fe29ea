package app.clock;

import app.provider.ProviderContract;

/**
 * Factory that creates new {@link WallClock} instances.
 */
public final class WallClockFactory implements ProviderContract {
    /**
     * Returns the cached instance of {@link WallClockFactory}.
     *
     * @return {@link WallClockFactory} instance
     */
    public static WallClockFactory getInstance() {
        // The holder class loads on the first call, so the shared factory is created lazily and
        // exactly once by class initialization.
        return WallClockHolder.instance;
    }

    /**
     * Creates a new instance of {@link WallClock}.
     *
     * @return {@link WallClock} instance
     */
    @Override
    public Object get() {
        // Each call returns a new WallClock; only the factory itself is shared.
        return new WallClock();
    }
}
