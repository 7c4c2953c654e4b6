/*
 * Loads assets, shows, trailers and media lanes from two remote services, running each call on the
 * IO dispatcher and returning the outcome as a Result. The two API clients are created lazily by
 * ServiceConfigFactory from this repository, so nothing is built until a method first needs one.
 * Several methods hand this repository to helper loaders instead of calling the API directly.
 * Media items are mapped using the image resizer URL read from the current configuration state at
 * call time.
 */
package app.mika.assets

import api.AssetsApi
import app.account.runCatchingWithLog
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.Show
import app1001.common.domain.model.mika.MikaConfigurationResponse
import datasource.AuthTokenManager2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.mika.mapper.AssetMapper
import app.media.MediaAssetMapper
import app.hls.HlsDataSourceWrapper
import app.prefs.AppConfigRepository
import app.prefs.AppPreferences
import app.service.jump.JumpRecommendationService
import client.ClientSettings

class MikaAssetsRepository(
    private val ioDispatcher: CoroutineDispatcher,
    val settingsStore: HlsDataSourceWrapper,
    val prefsDataSource: AppPreferences,
    val assetMapper: AssetMapper,
    val mediaAssetMapper: MediaAssetMapper,
    val localAuthDataSource: AuthTokenManager2,
    val configDataSource: AppConfigRepository,
    private val analytics: ClientSettings
) {

    /**
     * Built on the first read of value, not at construction; the factory's result is cast to
     * AssetsApi, so a different type fails at that first read.
     */
    val assetsApi: Lazy<AssetsApi> = lazy { ServiceConfigFactory(this, 3).invoke() as AssetsApi }

    /**
     * Same lazy pattern as assetsApi, cast to JumpRecommendationService on first access.
     */
    val mediaApi: Lazy<JumpRecommendationService> = lazy { ServiceConfigFactory(this, 2).invoke() as JumpRecommendationService }

    /**
     * The cache to clear is chosen by the locale stored in preferences when the call runs.
     */
    suspend fun clearCache(): Result<Unit> = withContext(ioDispatcher) {
        runCatchingWithLog {
            assetsApi.value.clearCache(prefsDataSource.getLocale())
        }
    }

    /**
     * Reads the state's current value on each call, so configuration updates reach later requests
     * without rebuilding the repository.
     */
    private fun getConfig(): MikaConfigurationResponse =
        configDataSource.mikaConfigState.value

    companion object {
        /**
         * Gives code that holds a repository access to the private configuration read.
         */
        fun readConfiguration(repository: MikaAssetsRepository): MikaConfigurationResponse = repository.getConfig()
    }

    suspend fun searchAssets(
        context: String, requestId: String, skipCache: Boolean, resultOffset: Int, resultLimit: Int
    ): Result<Any> = withContext(ioDispatcher) {
        // The loader receives resultLimit before resultOffset, the reverse of this method's
        // parameter order.
        AssetsPageFetcher(this@MikaAssetsRepository, context, requestId, skipCache, resultLimit, resultOffset).invoke()
    }

    suspend fun queryAssets(
        context: String, resultOffset: Int, resultLimit: Int
    ): Result<app.paging.LoadParams> = withContext(ioDispatcher) {
        runCatchingWithLog {
            val response = assetsApi.value.getMikaAssetsPaged(context, resultOffset, resultLimit)
            // More pages are reported while the offset is below the page count: offset 2 with
            // pageCount 5 gives true, offset 5 gives false.
            app.paging.LoadParams(resultOffset, assetMapper.filterAssets(response.mikaAssetsItem), resultOffset < response.meta.pagination.pageCount)
        }
    }

    suspend fun fetchAssetsPage(
        category: String, page: Int, count: Int
    ): Result<Pair<List<app1001.common.domain.model.Asset>, app1001.common.domain.model.mika.assets.Pagination>> = withContext(ioDispatcher) {
        AssetsPageWithMetaLoader(this@MikaAssetsRepository, category, page, count).invoke()
    }

    suspend fun readAsset(
        assetId: String, context: String, area: String
    ): Result<Any> = withContext(ioDispatcher) {
        // Only assetId reaches the fetcher; context and area are not used.
        SingleAssetFetcher(this@MikaAssetsRepository, assetId).invoke()
    }

    suspend fun fetchAssetUrls(userId: String, laneId: String, language: String): Result<List<MediaAsset>> = withContext(ioDispatcher) {
        runCatchingWithLog {
            // Items the mapper turns into null are dropped, so the list can be shorter than the
            // response.
            mediaApi.value.fetchConfiguredLane(userId, laneId, language)
                .result.mapNotNull { mediaAssetMapper.toMediaAsset(it, getConfig().services.imageResizerServiceUrl) }
        }
    }

    suspend fun loadShowAssets(
        userId: String, categoryId: String, query: String
    ): Result<List<MediaAsset>> = withContext(ioDispatcher) {
        runCatchingWithLog {
            mediaApi.value.fetchSimilarContent(userId, categoryId, query)
                .result.mapNotNull { mediaAssetMapper.toMediaAsset(it, getConfig().services.imageResizerServiceUrl) }
        }
    }

    suspend fun fetchMediaAsset(mediaId: String): Result<Movie> = withContext(ioDispatcher) {
        // Uses the same fetcher as readAsset but with the result typed as Movie.
        SingleAssetFetcher(this@MikaAssetsRepository, mediaId).invoke()
    }

    suspend fun fetchAssetById(id: String): Result<Episode> = withContext(ioDispatcher) {
        AssetLoader(this@MikaAssetsRepository, id).invoke()
    }

    suspend fun fetchMediaAssets(
        mediaLocation: String, mediaSize: String, mediaType: String
    ): Result<List<MediaAsset>> = withContext(ioDispatcher) {
        runCatchingWithLog {
            // Items are ordered by their rank. The sort is stable, so ties keep their response order.
            val response = mediaApi.value.searchJumps(mediaLocation, mediaSize, mediaType)
            val assets = response.result
                .sortedWith(compareBy { it.rank })
                .mapNotNull { item ->
                    mediaAssetMapper.toMediaAsset(
                        item,
                        configDataSource.mikaConfigState.value.services.imageResizerServiceUrl
                    )
                }
            assets
        }
    }

    suspend fun fetchMikaAsset(videoId: String): Result<Trailer> = withContext(ioDispatcher) {
        runCatchingWithLog {
            val response = assetsApi.value.getMikaAssets(videoId)
            // first() throws when the response has no items, so an empty response yields no
            // Trailer.
            assetMapper.toTrailer(response.mikaAssetsItem.first())
        }
    }

    suspend fun fetchShow(showId: String): Result<Show> = withContext(ioDispatcher) {
        runCatchingWithLog {
            val showResponse = assetsApi.value.getMikaAssets(showId)
            // Declared var because the mapped show is replaced below with a copy that carries its
            // seasons.
            var show = assetMapper.toShow(showResponse.mikaAssetsItem.first())

            // Seasons come from a key lookup with the same showId; season numbers 3, 1, 2 come out
            // as 1, 2, 3, and seasonCount becomes 3.
            val seasonsResponse = assetsApi.value.getMikaAssetsByKey(showId)
            val seasons = seasonsResponse.mikaAssetsItem
                .map { assetMapper.toSeason(it) }
                .sortedBy { it.seasonNumber }

            // The show keeps the requested id and gets its sorted seasons attached
            show = show.copy(
                showId,
                seasonCount = seasons.size,
                seasons = seasons
            )
            show
        }
    }
}
