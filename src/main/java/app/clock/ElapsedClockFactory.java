package app.clock;

import app.provider.ProviderContract;

/**
 * Factory that creates new {@link ElapsedRealtimeClock} instances.
 */
public final class ElapsedClockFactory implements ProviderContract {
    /**
     * Returns the cached instance of {@link ElapsedClockFactory}.
     *
     * @return {@link ElapsedClockFactory} instance
     */
    public static ElapsedClockFactory getInstance() {
        // The holder class loads on the first call, so the shared factory is created lazily and
        // exactly once by class initialization.
        return ElapsedClockHolder.instance;
    }

    /**
     * Creates a new instance of {@link ElapsedRealtimeClock}.
     *
     * @return {@link ElapsedRealtimeClock} instance
     */
    @Override
    public Object get() {
        // Each call returns a new ElapsedRealtimeClock; only the factory itself is shared.
        return new ElapsedRealtimeClock();
    }
}
