package app.account

import app1001.common.domain.model.Episode
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer

internal class ContinueWatchingLoader(
    private val repository: AppRepository
) {

    /**
     * Maps each continue-watching item to a typed asset by its asset type; an empty response gives
     * an empty list.
     */
    suspend fun load(): List<Asset> {
        val response = repository.getRemoteService().getContinueWatchingResponse()

        // The image resizer URL is resolved per item, so an empty cached value triggers one
        // configuration fetch for every item.
        return response.data.map { item ->
            val configUrl = repository.remoteConfigDataSource.configState.value.services.imageResizerServiceUrl
            // Fall back to fetching the configuration when the cached URL is empty
            val imageUrl = configUrl.takeIf { url -> url.length > 0 }
                ?: repository.lazyRemoteService.value.getMikaConfiguration().services.imageResizerServiceUrl


            // Matching is case-insensitive; "live" becomes a Movie flagged live, and any
            // unrecognised type falls back to a plain Movie.
            when (item.assetTypeInternal.lowercase()) {
                "container" -> Show(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    images = AssetMapper.toImages(item, imageUrl)
                )

                "season" -> Season(
                    id = item.contentId,
                    title = item.title,
                    seasonId = item.contentId,
                    seasonNumber = item.seasonNumber,
                    episodeNumber = item.episodeNumber,
                    images = AssetMapper.toImages(item, imageUrl)
                )

                "episode" -> Episode(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    episodeId = item.contentId,
                    episodeTitle = item.title,
                    seasonNumber = item.seasonNumber,
                    episodeNumber = item.episodeNumber,
                    images = AssetMapper.toImages(item, imageUrl)
                )

                "trailer" -> Trailer(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    images = AssetMapper.toImages(item, imageUrl)
                )

                "live" -> Movie(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    images = AssetMapper.toImages(item, imageUrl),
                    isLive = true
                )

                else -> Movie(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    images = AssetMapper.toImages(item, imageUrl)
                )
            }
        }
    }
}
