/*
 * A Dagger factory for LocalDataSourceImpl. It holds one provider per constructor argument, and on
 * each get it asks every provider for its value, casts it, and passes all four to the constructor
 * through newInstance. create and the constructor only store the providers, so no dependency is
 * resolved until get runs.
 */
package app1001.common.data.local.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import datasource.ApplicationConfigurationDataSource;

import app1001.common.data.local.dao.LocalAssetDao;
import app1001.common.data.local.dao.RecommendationDao;
import app1001.common.data.local.mapper.LocalAssetMapper;

public final class LocalDataSourceImpl_Factory implements Factory {
    private final Provider applicationConfigurationDataSourceProvider;
    private final Provider localAssetDaoProvider;
    private final Provider localAssetMapperProvider;
    private final Provider recommendationDaoProvider;

    /**
     * The parameter order matches LocalDataSourceImpl's constructor: the asset DAO, the
     * recommendation DAO, the mapper, then the configuration source.
     */
    public LocalDataSourceImpl_Factory(Provider localAssetDaoProvider, Provider recommendationDaoProvider, Provider localAssetMapperProvider, Provider applicationConfigurationDataSourceProvider) {
        this.localAssetDaoProvider = localAssetDaoProvider;
        this.recommendationDaoProvider = recommendationDaoProvider;
        this.localAssetMapperProvider = localAssetMapperProvider;
        this.applicationConfigurationDataSourceProvider = applicationConfigurationDataSourceProvider;
    }

    public static LocalDataSourceImpl_Factory create(Provider localAssetDaoProvider, Provider recommendationDaoProvider, Provider localAssetMapperProvider, Provider applicationConfigurationDataSourceProvider) {
        return new LocalDataSourceImpl_Factory(localAssetDaoProvider, recommendationDaoProvider, localAssetMapperProvider, applicationConfigurationDataSourceProvider);
    }

    /**
     * Used when a caller already has all four dependencies, so no providers are involved.
     */
    public static LocalDataSourceImpl newInstance(LocalAssetDao localAssetDao, RecommendationDao recommendationDao, LocalAssetMapper localAssetMapper, ApplicationConfigurationDataSource applicationConfigurationDataSource) {
        return new LocalDataSourceImpl(localAssetDao, recommendationDao, localAssetMapper, applicationConfigurationDataSource);
    }

    @Override
    public LocalDataSourceImpl get() {
        // The providers are queried in constructor order. A provider yielding the wrong type fails
        // here with ClassCastException. No instance is cached, so each call builds a new
        // LocalDataSourceImpl.
        return newInstance((LocalAssetDao) this.localAssetDaoProvider.get(), (RecommendationDao) this.recommendationDaoProvider.get(), (LocalAssetMapper) this.localAssetMapperProvider.get(), (ApplicationConfigurationDataSource) this.applicationConfigurationDataSourceProvider.get());
    }
}
