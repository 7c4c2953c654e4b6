/*
 * Factory functions wrap domain assets in the Media subtype that fits how they will play: streamed
 * movie, local download, live program, episode with an up-next list, or trailer. The episode and
 * download factories copy or rebuild the asset, so show-level fields and download records fill in
 * the asset that the media carries.
 */
@file:JvmName("MediaKt")

package app1001.common.domain.model

import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemEpisode
import app1001.common.domain.model.download.DownloadState

/**
 * A movie counts as local only when its download is Completed and a path is set. Any other state
 * falls back to streaming.
 */
fun createMedia(movie: Movie): Media =
    if (movie.state == DownloadState.Completed && movie.downloadPath.isNotEmpty()) {
        DownloadMedia(movie, downloadPath = movie.downloadPath)
    } else {
        MovieMedia(movie)
    }

fun createMedia(program: Program): Media = LiveMedia(program)
fun createMedia(show: Show?, episode: Episode): Media {
    // The title is set on the caller's episode in place, before the copy, so the passed object
    // changes too. A null show gives an empty title.
    episode.showTitle = show?.title.orEmpty()
    // The show's premium type wins over the episode's. The consent code comes only from the show,
    // so with no show it is empty even if the episode had one.
    val originalEpisode = show?.premiumContentType ?: episode.premiumContentType
    val originalRequiredConsentCode = show?.requiredConsentCode ?: ""
    val updatedEpisode = episode.copy(
        premiumContentType = originalEpisode,
        requiredConsentCode = originalRequiredConsentCode
    )
    // Up-next holds every episode of every season, in season order. It is empty when the show or
    // its seasons are null.
    val upNextEpisodes = show?.seasons?.flatMap { it.episodes }.orEmpty()

    return EpisodeMedia(updatedEpisode, episodes = upNextEpisodes)
}

fun createMedia(trailer: Trailer): Media = TrailerMedia(trailer)
fun createMediaTrailer(trailerId: String): Media {
    val trailer = Trailer(
        id = trailerId,
        isFavorite = false,
        requiredConsentCode = "",
        externalId = ""
    )

    return TrailerMedia(trailer)
}

fun createMedia(episodes: List<Episode>, episode: Episode): Media = EpisodeMedia(episode, episodes)

/**
 * Only DownloadItemEpisode items get episode fields, and any other item becomes a Movie. Each gets
 * a single image built from imageUrl.
 */
fun createDownloadMedia(downloadItem: DownloadItem): Media {
    val asset: MediaAsset = if (downloadItem is DownloadItemEpisode) {
        Episode(
            id = downloadItem.id,
            title = downloadItem.title,
            description = downloadItem.description,
            images = listOf(Image(url = downloadItem.imageUrl)),
            seasonNumber = downloadItem.seasonNumber,
            showId = downloadItem.showId,
            showTitle = downloadItem.showTitle,
            episodeNumber = downloadItem.episodeNumber,
            requiredConsentCode = downloadItem.requiredConsentCode,
            reverseOrder = downloadItem.reverseOrder,
            isFamilySafe = downloadItem.isFamilySafe,
            duration = downloadItem.duration,
            isFavorite = false,
            externalId = ""
        )
    } else {
        Movie(
            id = downloadItem.id,
            title = downloadItem.title,
            description = downloadItem.description,
            images = listOf(Image(url = downloadItem.imageUrl)),
            requiredConsentCode = downloadItem.requiredConsentCode,
            reverseOrder = downloadItem.reverseOrder,
            isFamilySafe = downloadItem.isFamilySafe,
            duration = downloadItem.duration,
            isFavorite = false,
            externalId = ""
        )
    }

    return DownloadMedia(asset, downloadPath = downloadItem.downloadPath)
}

@Suppress("unused")
fun List<Episode>.updateEpisodesShowTitle(title: String): List<Episode> {
    // Each episode is mutated and the same instance is returned, so the receiver list carries the
    // new title as well.
    return map {
        it.showTitle = title
        it
    }
}
