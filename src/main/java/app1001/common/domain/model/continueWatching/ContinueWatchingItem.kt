package app1001.common.domain.model.continueWatching

import kotlinx.serialization.Serializable

/** One entry of `svod/playheads`: the asset and how far it was watched. */
@Serializable
data class ContinueWatchingItem(
    val contentId: String = "",
    val title: String = "",
    val description: String = "",
    val assetTypeInternal: String = "",
    val duration: Long = 0,
    val progressInSeconds: Int = 0,
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val seasonId: String = "",
    val seriesId: String = "",
    val imagePortrait: String = "",
    val imageLandscape: String = "",
    val imageBanner: String = "",
)
