package app.mika.assets

import api.AssetsApi
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Show
import app1001.common.domain.model.mika.MikaConfigurationResponse
import auth.AuthTokenManager2
import cache.AssetCacheApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.mika.mapper.AssetMapper
import app.media.MediaAssetMapper
import player.HlsDataSourceWrapper
import app.prefs.AppConfigRepository
import app.prefs.AppPreferences
import services.MediaServicesApi
import settings.ClientSettings

class MikaAssetsRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val cacheDataSource: HlsDataSourceWrapper,
    private val prefsDataSource: AppPreferences,
    private val assetToDomainMapper: AssetMapper,
    private val resultToDomainMapper: MediaAssetMapper,
    private val localUserAuthDataSource: AuthTokenManager2,
    private val configDataSource: AppConfigRepository,
    private val analytics: ClientSettings
) {

    /**
     * Each API client is built on first use, so reading configuration and preferences is deferred
     * until a request needs it.
     */
    private val cacheApi: AssetCacheApi by lazy {
        ServiceConfigFactory(
            api = AssetCacheApi::class.java,
            configState = configDataSource.mikaConfigState,
            appConfig = prefsDataSource,
            localAuthDataSource = localUserAuthDataSource,
            analytics = analytics
        )
    }

    private val assetsApi: AssetsApi by lazy {
        ServiceConfigFactory(
            api = AssetsApi::class.java,
            configState = configDataSource.mikaConfigState,
            appConfig = prefsDataSource,
            localAuthDataSource = localUserAuthDataSource,
            analytics = analytics
        )
    }

    private val mediaApi: MediaServicesApi by lazy {
        ServiceConfigFactory(
            api = MediaServicesApi::class.java,
            configState = configDataSource.mikaConfigState,
            appConfig = prefsDataSource,
            localAuthDataSource = localUserAuthDataSource,
            analytics = analytics
        )
    }

    /**
     * All calls run on the injected IO dispatcher and report errors through Result rather than
     * throwing.
     */
    suspend fun clearCache(): Result<Unit> = withContext(ioDispatcher) {
        runCatchingWithLog {
            cacheApi.clearCache(prefsDataSource.locale)
        }
    }

    /**
     * Returns the configuration state's value at the moment of the call, not a snapshot.
     */
    private fun getConfig(): MikaConfigurationResponse =
        configDataSource.mikaConfigState.value

    suspend fun searchAssets(
        context: String, requestId: String, skipCache: Boolean, resultOffset: Int, resultLimit: Int
    ): Result<Any> = withContext(ioDispatcher) {
        runCatchingWithLog {
            assetsApi.searchAssets(context, requestId, skipCache, resultOffset, resultLimit)
        }
    }

    private suspend fun queryAssets(
        context: String, resultOffset: Int, resultLimit: Int
    ): Result<Any> = withContext(ioDispatcher) {
        runCatchingWithLog {
            assetsApi.queryAssets(context, resultOffset, resultLimit)
        }
    }

    suspend fun fetchAssetsPage(
        category: String, page: Int, count: Int
    ): Result<Any> = withContext(ioDispatcher) {
        runCatchingWithLog {
            assetsApi.getAssetsPage(category, page, count)
        }
    }

    suspend fun readAsset(
        assetId: String, context: String, area: String
    ): Result<Any> = withContext(ioDispatcher) {
        runCatchingWithLog {
            assetsApi.getAsset(assetId, context, area)
        }
    }

    suspend fun fetchAssetUrls(assetId: String): Result<Any> = withContext(ioDispatcher) {
        runCatchingWithLog {
            assetsApi.getAssetUrls(assetId)
        }
    }

    suspend fun loadShowAssets(
        showId: String, context: String, area: String
    ): Result<Any> = withContext(ioDispatcher) {
        runCatchingWithLog {
            assetsApi.getShowAssets(showId, context, area)
        }
    }

    suspend fun fetchMediaAsset(mediaId: String): Result<Any> = withContext(ioDispatcher) {
        runCatchingWithLog {
            mediaApi.getMediaAsset(mediaId)
        }
    }

    suspend fun fetchMediaAssets(
        mediaLocation: String, mediaSize: String, mediaType: String
    ): Result<List<MediaAsset>> = withContext(ioDispatcher) {
        runCatchingWithLog {
            // Items are ordered by their label read as an integer; a null or non-numeric label
            // counts as 0, so such items sort together with a label of "0". The sort is stable, so
            // ties keep their response order.
            val response = mediaApi.searchJumps(mediaLocation, mediaSize, mediaType)
            val assets = response.items
                .sortedWith(compareBy { it.label?.toIntOrNull() ?: 0 })
                .mapNotNull { item ->
                    resultToDomainMapper.toMediaAsset(
                        item,
                        configDataSource.mikaConfigState.value.services.imageResizerServiceUrl
                    )
                }
            assets
        }
    }

    suspend fun fetchMikaAsset(videoId: String): Result<Any> = withContext(ioDispatcher) {
        runCatchingWithLog {
            val response = assetsApi.getMikaAssets(videoId)
            // first() throws on an empty item list; runCatchingWithLog turns that into a failed
            // Result instead of a crash.
            assetToDomainMapper.toTrailer(response.mikaAssetsItem.first())
        }
    }

    suspend fun fetchShow(showId: String): Result<Show> = withContext(ioDispatcher) {
        runCatchingWithLog {
            val showResponse = assetsApi.getMikaAssets(showId)
            // Fails the whole call when the show lookup returns no items, before any season
            // request is sent.
            var show = assetToDomainMapper.toShow(showResponse.mikaAssetsItem.first())

            // Seasons come from a second request, so the show fetch costs two network calls and
            // fails if either one fails.
            val seasonsResponse = assetsApi.getMikaAssetsByKey(showId)
            val seasons = seasonsResponse.mikaAssetsItem
                .map { assetToDomainMapper.toSeason(it) }
                .sortedBy { it.order }

            // The show keeps the requested id and gets its sorted seasons attached
            show = show.copy(
                showId,
                seasonsCount = seasons.size,
                seasons = seasons
            )
            show
        }
    }
}
