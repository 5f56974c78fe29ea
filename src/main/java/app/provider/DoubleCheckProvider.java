package app.provider;

/**
 * Wraps a {@link javax.inject.Provider} so that its value is computed only once and then cached. If the delegate
 * is already a {@link app.provider.DoubleCheckProvider}, it is returned as is.
 */
public final class DoubleCheckProvider<T> implements javax.inject.Provider<T>
{
    /**
     * Shared sentinel meaning no value is cached yet, so a provider that legitimately returns null
     * is still told apart from the unset state.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile javax.inject.Provider<T> delegate;
    private volatile Object      instance = UNINITIALIZED;

    private DoubleCheckProvider(ProviderContract<T> delegate)
    {
        this.delegate = delegate;
    }

    public static <T> javax.inject.Provider<T> provider(ProviderContract<T> delegate)
    {
        // Avoids wrapping twice, so caching stays a single layer.
        return ((Object) delegate instanceof app.provider.DoubleCheckProvider)
               ? delegate
               : new app.provider.DoubleCheckProvider<T>(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get()
    {
        Object result = instance;
        // Double-checked locking: the unsynchronized read of the volatile field skips the lock
        // once a value is cached.
        if (result == UNINITIALIZED)
        {
            synchronized (this)
            {
                result = instance;
                if (result == UNINITIALIZED)
                {
                    // The delegate runs while holding this monitor, so a recursive call from the
                    // same thread re-enters here and may set the instance first.
                    result = delegate.get();
                    // A recursive call may already have stored a value; it must be the same one.
                    Object current = instance;
                    if (current != UNINITIALIZED && current != result)
                    {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    /* Null out the reference to the provider. We are never going to need it again, so we
                     * can make if available for GC. */
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
