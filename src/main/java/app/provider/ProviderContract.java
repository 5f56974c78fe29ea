package app.provider;

/**
 * Contract for a BL provider.
 * @param <T> The type of objects for which the provider is responsible.
 */
public interface ProviderContract<T> extends javax.inject.Provider<T>
{
}
