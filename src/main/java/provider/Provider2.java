package provider;

/**
 * A provider of the written-out Hilt graph (dagger's Provider, untyped).
 */
public interface Provider2 extends dagger.internal.Provider<Object> {
}
