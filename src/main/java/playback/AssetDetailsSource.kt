package playback

import app.account.AppRepository
import app.account.runCatchingWithLog
import app.mika.mapper.AssetMapper
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.Asset
import app1001.common.domain.model.mika.assets.MikaAssetsResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.path

/**
 * The details screens' data: an asset of the catalogue (mika/api/assets by contentId), a series'
 * seasons and episodes (by seriesId), and the account's favourites (svod/accounts/favorites).
 */
class AssetDetailsSource(
    private val appRepository: AppRepository,
    private val assetMapper: AssetMapper,
    private val localDataSource: LocalDataSourceImpl? = null,
) {
    suspend fun loadAsset(assetId: String): Result<Asset?> = runCatching {
        val items = appRepository.getRemoteService().getMikaAssets(assetId).mikaAssetsItem
        assetMapper.filterAssets(items).firstOrNull()
    }

    /** The seasons of the series [seriesId], in season order. */
    suspend fun loadSeasons(seriesId: String): Result<List<Asset>> = runCatching {
        val items = appRepository.getRemoteService().getMikaAssetsByKey(seriesId).mikaAssetsItem
        assetMapper.filterAssets(items)
    }

    /** One page of the episodes of the series [seriesId], of its season [seasonId] when given, in episode order. */
    suspend fun loadEpisodes(seriesId: String, seasonId: String?, page: Int, pageSize: Int): Result<List<Asset>> = runCatching {
        val api = appRepository.getRemoteService()
        val response: MikaAssetsResponse = api.httpClient.get {
            url {
                path("mika/api/assets")
                parameters.append("filters[seriesId][\$eq]", seriesId)
                parameters.append("filters[assetTypeInternal][\$eq]", "episode")
                if (!seasonId.isNullOrEmpty()) parameters.append("filters[seasonId][\$eq]", seasonId)
                parameters.append("pagination[page]", page.toString())
                parameters.append("pagination[pageSize]", pageSize.toString())
                parameters.append("locale", api.getLocale())
            }
            headers.append("x-add-custom-headers", "true")
        }.body()
        assetMapper.filterAssets(response.mikaAssetsItem)
    }

    suspend fun isFavorite(assetId: String): Boolean =
        runCatching { appRepository.localService.getFavorites().any { it.id == assetId } }.getOrDefault(false)

    /**
     * Adds or removes [assetId] from the favourites; true when the backend accepted it. The stored
     * [asset] then gets the same flag, so my content (which reads the local database) follows; it is
     * written as the favourites sync writes (updateFavorite skips every movie: Movie.isLive() is always true).
     */
    suspend fun setFavorite(assetId: String, favorite: Boolean, asset: Asset? = null): Boolean = runCatchingWithLog {
        if (favorite) appRepository.localService.addFavorite(assetId) else appRepository.localService.removeFavorite(assetId)
        if (asset != null) localDataSource?.updateList(listOf(asset.also { it.isFavorite = favorite }))
    }.isSuccess
}
