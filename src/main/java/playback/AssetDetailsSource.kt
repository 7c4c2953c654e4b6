package playback

import app.account.AppRepository
import app.mika.mapper.AssetMapper
import app1001.common.domain.model.Asset

/**
 * The details screens' data: an asset of the catalogue (mika/api/assets by contentId), a series'
 * seasons and episodes (by seriesId), and the account's favourites (svod/accounts/favorites).
 */
class AssetDetailsSource(
    private val appRepository: AppRepository,
    private val assetMapper: AssetMapper,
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

    suspend fun isFavorite(assetId: String): Boolean =
        runCatching { appRepository.localService.getFavorites().any { it.id == assetId } }.getOrDefault(false)

    /** Adds or removes [assetId] from the favourites; true when the backend accepted it. */
    suspend fun setFavorite(assetId: String, favorite: Boolean): Boolean = runCatching {
        if (favorite) appRepository.localService.addFavorite(assetId) else appRepository.localService.removeFavorite(assetId)
    }.isSuccess
}
