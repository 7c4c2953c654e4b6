/*
 * Turns the remote continue-watching response into domain assets. The list is fetched first and
 * the image resizer URL second. Each item is then mapped by its lowercased asset type to one
 * model, and FavoriteMapper builds its images from the item and that URL. The result keeps the
 * order and size of response.data.
 */
package app.account

import app.mapper.FavoriteMapper
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer

internal class ContinueWatchingLoader(
    private val repository: AppRepository
) {

    /**
     * Makes two remote calls in sequence and catches no exceptions; ContinueWatchingSuspend wraps
     * this call.
     */
    suspend fun load(): List<Asset> {
        // An empty data list gives an empty result, but the configuration call below still runs.
        val response = repository.getRemoteService().getContinueWatchingResponse()

        // The image resizer URL is resolved once for all items.
        val imageUrl = repository.lazyRemoteService.value.getMikaConfiguration().services.imageResizerServiceUrl
        // Matching ignores case, so "Episode" and "EPISODE" both become an Episode. "container"
        // becomes a Show. Season keeps only id, title, season number and images, dropping duration
        // and progress. "live" becomes a Movie with isLive set, and any other type, even an empty
        // one, falls back to a plain Movie. Example: items typed "season" and "foo" give a Season
        // and a non-live Movie.
        return response.data.map { item ->


            when (item.assetTypeInternal.lowercase()) {
                "container" -> Show(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    images = FavoriteMapper.mapImages(item, imageUrl)
                )

                "season" -> Season(
                    id = item.contentId,
                    title = item.title,
                    seasonNumber = item.seasonNumber,
                    images = FavoriteMapper.mapImages(item, imageUrl)
                )

                "episode" -> Episode(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    seasonNumber = item.seasonNumber,
                    episodeNumber = item.episodeNumber,
                    images = FavoriteMapper.mapImages(item, imageUrl)
                )

                "trailer" -> Trailer(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    images = FavoriteMapper.mapImages(item, imageUrl)
                )

                "live" -> Movie(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    images = FavoriteMapper.mapImages(item, imageUrl),
                    isLive = true
                )

                else -> Movie(
                    id = item.contentId,
                    title = item.title,
                    duration = item.duration,
                    progressInSeconds = item.progressInSeconds,
                    description = item.description,
                    images = FavoriteMapper.mapImages(item, imageUrl)
                )
            }
        }
    }
}
