/*
 * Adapts javax providers to Provider2, either unscoped or cached through Dagger's DoubleCheck.
 */
package provider;

/**
 * Unscoped binding: every get() asks the factory again.
 */
public final class Providers {
    private Providers() {
    }

    public static Provider2 create(javax.inject.Provider<?> factory) {
        // An existing Provider2 is returned as is, so it is never wrapped twice.
        if (factory instanceof Provider2) {
            return (Provider2) factory;
        }
        return factory::get;
    }

    /**
     * Scoped binding (dagger's DoubleCheck): the factory runs once, every later get() returns
     * that value.
     */
    @SuppressWarnings("unchecked")
    public static Provider2 cached(javax.inject.Provider<?> factory) {
        // DoubleCheck locks, so the factory runs at most once even when gets happen concurrently.
        dagger.internal.Provider<Object> once = dagger.internal.DoubleCheck.provider(
                dagger.internal.Providers.asDaggerProvider((javax.inject.Provider<Object>) factory));
        return once::get;
    }
}
