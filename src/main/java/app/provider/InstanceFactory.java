package app.provider;

/**
 * Simple implementation of a {@link javax.inject.Provider} returning the same instance passed to the factory
 * method.
 */
public final class InstanceFactory<T> implements ProviderContract<T>
{
    private final T instance;

    private InstanceFactory(T instance)
    {
        this.instance = instance;
    }

    /**
     * Returns a factory that always supplies {@code instance}.
     */
    public static <T> InstanceFactory<T> of(T instance)
    {
        // Null is rejected up front, so get never returns null.
        if (instance == null)
        {
            throw new NullPointerException("instance cannot be null");
        }

        return new InstanceFactory<T>(instance);
    }

    @Override
    public T get()
    {
        return instance;
    }
}
