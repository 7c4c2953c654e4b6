package app1001.common.domain.model.mika.assets

import app1001.common.domain.model.CuePoint
import app1001.common.domain.model.MpegStreamDetails
import app1001.common.domain.model.StreamDetails
import kotlinx.serialization.Serializable

/**
 * One entry of the CMS assets list (`mika/api/assets`). Lists such as genre, actors and directors
 * come as comma-separated text; every field has a default so partial entries still decode.
 */
@Serializable
data class MikaAssetsItem(
    val id: Int = 0,
    val contentId: String = "",
    val name: String = "",
    val description: String = "",
    val assetTypeInternal: String = "",
    val assetTypeExternal: String = "",
    val assetYear: Int = 0,
    val actors: String = "",
    val directors: String = "",
    val genre: String = "",
    val origin: String = "",
    val ratingMpaa: String = "",
    val duration: Long = 0,
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val seasonId: String = "",
    val seriesId: String = "",
    val trailerId: String = "",
    val externalId: String = "",
    val externalSource: String = "",
    val externalUrl: String? = null,
    val providerId: String = "",
    val requiredPackage: Int = 0,
    val requiredConsentCode: String? = null,
    val familySafe: Boolean = true,
    val reverseOrder: Boolean = false,
    val comingSoon: Boolean = false,
    val isLive: Boolean = false,
    val drmDisabled: Boolean = false,
    val imagePortrait: String = "",
    val imageLandscape: String = "",
    val imageBanner: String = "",
    val cuePoints: List<CuePoint> = emptyList(),
    val hlsStreamingDetails: StreamDetails? = null,
    val mpegStreamingDetails: MpegStreamDetails? = null,
    val player: String? = null,
    /** A program of the guide: its channel and its slot (ISO local date-times in UTC). */
    val channelId: String = "",
    val startTime: String = "",
    val endTime: String = "",
)
