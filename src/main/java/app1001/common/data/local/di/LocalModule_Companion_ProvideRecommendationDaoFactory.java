/*
 * A Dagger factory that gets a RecommendationDao from LocalModule.Companion, using the
 * LocalDatabase supplied by dbProvider each time get is called.
 */
package app1001.common.data.local.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import app1001.common.data.local.LocalDatabase;
import app1001.common.data.local.dao.RecommendationDao;

import dagger.internal.Preconditions;

public final class LocalModule_Companion_ProvideRecommendationDaoFactory implements Factory {
    private final Provider dbProvider;

    public LocalModule_Companion_ProvideRecommendationDaoFactory(Provider dbProvider) {
        this.dbProvider = dbProvider;
    }

    public static LocalModule_Companion_ProvideRecommendationDaoFactory create(Provider dbProvider) {
        return new LocalModule_Companion_ProvideRecommendationDaoFactory(dbProvider);
    }

    public static RecommendationDao provideRecommendationDao(LocalDatabase localDatabase) {
        RecommendationDao recommendationDao = LocalModule.Companion.provideRecommendationDao(localDatabase);
        // Throws NullPointerException when the module returns null, so get never hands out a null
        // DAO.
        Preconditions.checkNotNull(recommendationDao);
        return recommendationDao;
    }

    @Override
    public RecommendationDao get() {
        // The database is resolved from dbProvider first, so any failure in building it surfaces
        // here before the DAO is requested.
        return provideRecommendationDao((LocalDatabase) this.dbProvider.get());
    }
}
