/*
 * Each get call starts a new single-thread executor and wraps it in SafeExecutor.
 */
package app.event;

import app.provider.ProviderContract;

import java.util.concurrent.Executors;

public final class ExecutorProvider implements ProviderContract {
    @Override
    public final Object get() { return new SafeExecutor(Executors.newSingleThreadExecutor()); }
}
