/*
 * Fetches catalogue assets, a series' seasons and episodes, and the guide's channels and programs
 * from the backend, and reads and writes favourites. Each loader wraps its work in runCatching, so
 * network and parsing failures come back as a failed Result instead of being thrown. isFavorite
 * falls back to false on failure, and setFavorite turns its outcome into a Boolean. The episode
 * and guide requests build the URL by hand on the remote service's HTTP client, using bracketed
 * filters[field][$op] query keys. The asset mapper's filterAssets and its channel and program
 * converters turn raw items into domain models. localDataSource is optional; when it is null,
 * setFavorite only reaches the backend.
 */
package playback

import app.account.AppRepository
import app.account.runCatchingWithLog
import app.mika.mapper.AssetMapper
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Channel
import app1001.common.domain.model.Program
import app1001.common.domain.model.mika.assets.MikaAssetsItem
import app1001.common.domain.model.mika.assets.MikaAssetsResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.URLBuilder
import io.ktor.http.path

/**
 * The details screens' data: an asset of the catalogue (mika/api/assets by contentId), a series'
 * seasons and episodes (by seriesId), the guide's channels and programs, and the account's favourites (svod/accounts/favorites).
 */
class AssetDetailsSource(
    private val appRepository: AppRepository,
    private val assetMapper: AssetMapper,
    private val localDataSource: LocalDataSourceImpl? = null,
) {
    /**
     * Returns only the first item that passes filterAssets, so a successful Result can still hold
     * null when no item passes.
     */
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
        // Built directly on the HTTP client rather than through a service method, so every filter,
        // the paging and the locale are set here.
        val response: MikaAssetsResponse = api.httpClient.get {
            url {
                path("mika/api/assets")
                // The $ is escaped so Kotlin does not read $eq as a string template; the query key
                // is literally filters[seriesId][$eq].
                parameters.append("filters[seriesId][\$eq]", seriesId)
                parameters.append("filters[assetTypeInternal][\$eq]", "episode")
                // A null or empty seasonId leaves out the season filter, so the page then covers
                // episodes from every season of the series.
                if (!seasonId.isNullOrEmpty()) parameters.append("filters[seasonId][\$eq]", seasonId)
                // page and pageSize are sent as given, with no checks; for example, page 2 with
                // pageSize 20 asks the server for its second block of 20 episodes.
                parameters.append("pagination[page]", page.toString())
                parameters.append("pagination[pageSize]", pageSize.toString())
                parameters.append("locale", api.getLocale())
            }
            headers.append("x-add-custom-headers", "true")
        }.body()
        assetMapper.filterAssets(response.mikaAssetsItem)
    }

    /** The guide's channels: the catalogue's live items. */
    suspend fun loadChannels(): Result<List<Channel>> = runCatching {
        guideAssets { parameters.append("filters[assetTypeInternal][\$eq]", "live") }.map(assetMapper::toChannel)
    }

    /** The programs of the channel [channelId] starting from [from] until before [to] (ISO date-times, UTC). */
    suspend fun loadPrograms(channelId: String, from: String, to: String): Result<List<Program>> = runCatching {
        guideAssets {
            parameters.append("filters[assetTypeInternal][\$eq]", "program")
            parameters.append("filters[channelId][\$eq]", channelId)
            // from is inclusive and to is exclusive, so adjacent windows such as 00:00 to 06:00
            // and 06:00 to 12:00 never both return a program that starts at 06:00.
            parameters.append("filters[startTime][\$gte]", from)
            parameters.append("filters[startTime][\$lt]", to)
            // The server sorts the programs by start time, so the mapped list is already in
            // schedule order.
            parameters.append("sort", "startTime:asc")
        }.map(assetMapper::toProgram)
    }

    /**
     * Shared request for channels and programs. The caller's lambda adds its filters to the URL,
     * and then this function adds the page size and the locale.
     */
    private suspend fun guideAssets(filters: URLBuilder.() -> Unit): List<MikaAssetsItem> {
        val api = appRepository.getRemoteService()
        val response: MikaAssetsResponse = api.httpClient.get {
            url {
                path("mika/api/assets")
                filters()
                // A single page of at most 100 items, with no request for further pages.
                parameters.append("pagination[pageSize]", "100")
                parameters.append("locale", api.getLocale())
            }
            headers.append("x-add-custom-headers", "true")
        }.body()
        return response.mikaAssetsItem
    }

    /**
     * Reads the local service's favourites list; any exception yields false, so a failed read
     * shows the asset as not being a favourite.
     */
    suspend fun isFavorite(assetId: String): Boolean =
        runCatching { appRepository.localService.getFavorites().any { it.id == assetId } }.getOrDefault(false)

    /**
     * Adds or removes [assetId] from the favourites; true when the backend accepted it. The stored
     * [asset] then gets the same flag, so my content (which reads the local database) follows; it is
     * written as the favourites sync writes (updateFavorite skips live movies).
     */
    suspend fun setFavorite(assetId: String, favorite: Boolean, asset: Asset? = null): Boolean = runCatchingWithLog {
        // The backend call comes first; if it throws, the local database is not touched and the
        // result is false.
        if (favorite) appRepository.localService.addFavorite(assetId) else appRepository.localService.removeFavorite(assetId)
        // Changes the passed asset's isFavorite in place before storing it. Skipped when asset or
        // localDataSource is null.
        if (asset != null) localDataSource?.updateList(listOf(asset.also { it.isFavorite = favorite }))
    }.isSuccess
}
