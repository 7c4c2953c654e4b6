/*
 * Wraps a javax provider in Dagger's single-check memoizer and exposes it as a Provider2.
 */
package provider;

/**
 * Reusable binding (dagger's SingleCheck): the factory runs once, later gets return that value.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    @SuppressWarnings("unchecked")
    public static Provider2 create(javax.inject.Provider<?> factory) {
        // SingleCheck does not lock, so concurrent first calls may run the factory more than once.
        dagger.internal.Provider<Object> once = dagger.internal.SingleCheck.provider(
                dagger.internal.Providers.asDaggerProvider((javax.inject.Provider<Object>) factory));
        return once::get;
    }
}
