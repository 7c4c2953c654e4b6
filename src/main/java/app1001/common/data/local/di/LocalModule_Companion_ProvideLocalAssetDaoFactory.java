/*
 * A Dagger factory that gets a LocalAssetDao from LocalModule.Companion, using the LocalDatabase
 * that dbProvider supplies on each get.
 */
package app1001.common.data.local.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import app1001.common.data.local.LocalDatabase;
import app1001.common.data.local.dao.LocalAssetDao;

import dagger.internal.Preconditions;

public final class LocalModule_Companion_ProvideLocalAssetDaoFactory implements Factory {
    private final Provider dbProvider;

    public LocalModule_Companion_ProvideLocalAssetDaoFactory(Provider dbProvider) {
        this.dbProvider = dbProvider;
    }

    public static LocalModule_Companion_ProvideLocalAssetDaoFactory create(Provider dbProvider) {
        return new LocalModule_Companion_ProvideLocalAssetDaoFactory(dbProvider);
    }

    public static LocalAssetDao provideLocalAssetDao(LocalDatabase localDatabase) {
        LocalAssetDao localAssetDao = LocalModule.Companion.provideLocalAssetDao(localDatabase);
        // Throws NullPointerException if the module returns null, so callers never receive a null
        // DAO.
        Preconditions.checkNotNull(localAssetDao);
        return localAssetDao;
    }

    @Override
    public LocalAssetDao get() {
        // The database is taken from dbProvider on each call; whether it is shared depends on that
        // provider's scope.
        return provideLocalAssetDao((LocalDatabase) this.dbProvider.get());
    }
}
