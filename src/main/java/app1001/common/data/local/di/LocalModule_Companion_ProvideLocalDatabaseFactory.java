/*
 * A Dagger factory that obtains the LocalDatabase from LocalModule.Companion, passing the Context
 * taken from contextProvider on each get.
 */
package app1001.common.data.local.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import app1001.common.data.local.LocalDatabase;

import dagger.internal.Preconditions;

public final class LocalModule_Companion_ProvideLocalDatabaseFactory implements Factory {
    private final Provider contextProvider;

    public LocalModule_Companion_ProvideLocalDatabaseFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LocalModule_Companion_ProvideLocalDatabaseFactory create(Provider contextProvider) {
        return new LocalModule_Companion_ProvideLocalDatabaseFactory(contextProvider);
    }

    public static LocalDatabase provideLocalDatabase(Context context) {
        LocalDatabase localDatabase = LocalModule.Companion.provideLocalDatabase(context);
        // Throws NullPointerException if the module yields null, so a null database is never
        // injected.
        Preconditions.checkNotNull(localDatabase);
        return localDatabase;
    }

    @Override
    public LocalDatabase get() {
        // Nothing is cached here, so a single shared database depends on how this factory is
        // scoped where it is wired.
        return provideLocalDatabase((Context) this.contextProvider.get());
    }
}
