/*
 * Converts between the stored UserLocalAssetEntity row and the domain models Episode, Movie, Show
 * and Channel, in both directions. Reading turns the stored image values back into Image objects
 * by passing them, with the caller's cloudinaryUrl, to Image.imagesFromUrls. Writing does the
 * reverse: it keeps only Image.lastSegment of each banner, landscape and portrait image, the first
 * parental rating, and a type name and LocalAssetType tag that say which domain type the row
 * holds. The class holds no state, so one instance can serve any thread.
 */
package app1001.common.data.local.mapper

import app1001.common.data.local.model.LocalAssetType
import app1001.common.data.local.model.UserLocalAssetEntity
import app1001.common.domain.model.Asset
import app1001.common.domain.model.AssetType
import app1001.common.domain.model.Channel
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Image
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.ShowSubType
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.subscription.PremiumContentType

/**
 * Stateless; every method builds a new object from its argument alone.
 */
class LocalAssetMapper {
    /**
     * Keeps the input order and gives an empty list for an empty input.
     */
    fun mapToDomainEpisodes(
        localAssets: List<UserLocalAssetEntity>,
        cloudinaryUrl: String
    ): List<Episode> =
        localAssets.map {
            mapToDomainEpisode(it, cloudinaryUrl)
        }

    /**
     * Only the episode path reads episodeNumber, seasonNumber and lastWatchedAt back.
     * requiredPackage is wrapped back into a PremiumContentType, the reverse of the packageType
     * written by mapToLocalAssetUser.
     */
    fun mapToDomainEpisode(
        localAsset: UserLocalAssetEntity,
        cloudinaryUrl: String,
    ): Episode =
        Episode(
            id = localAsset.contentId,
            title = localAsset.title,
            description = localAsset.description,
            images = Image.imagesFromUrls(
                cloudinaryUrl,
                localAsset.imagePortrait,
                localAsset.imageLandscape,
                localAsset.imageBanner
            ),
            duration = localAsset.duration,
            progressInSeconds = localAsset.progressInSeconds,
            episodeNumber = localAsset.episodeNumber,
            isFavorite = localAsset.isFavorite,
            seasonNumber = localAsset.seasonNumber,
            premiumContentType = PremiumContentType(
                localAsset.requiredPackage
            ),
            lastWatchedAt = localAsset.lastWatchedAt
        )

    /**
     * Reads duration and progress but no episode, season or last-watched values, matching the
     * zeros the movie writer stores.
     */
    fun mapToDomainMovie(
        localAsset: UserLocalAssetEntity,
        cloudinaryUrl: String,
    ): Movie =
        Movie(
            id = localAsset.contentId,
            title = localAsset.title,
            description = localAsset.description,
            images = Image.imagesFromUrls(
                cloudinaryUrl,
                localAsset.imagePortrait,
                localAsset.imageLandscape,
                localAsset.imageBanner
            ),
            duration = localAsset.duration,
            progressInSeconds = localAsset.progressInSeconds,
            isFavorite = localAsset.isFavorite,
            premiumContentType = PremiumContentType(
                localAsset.requiredPackage
            )
        )

    /**
     * Decodes the subtype from assetTypeExternal, the field mapToLocalAssetUser(Show) fills with
     * ShowSubType.encodeSubtype, so the subtype survives a write and read round trip.
     */
    fun mapToDomainShow(
        localAsset: UserLocalAssetEntity,
        cloudinaryUrl: String,
    ): Show =
        Show(
            id = localAsset.contentId,
            title = localAsset.title,
            description = localAsset.description,
            images = Image.imagesFromUrls(
                cloudinaryUrl,
                localAsset.imagePortrait,
                localAsset.imageLandscape,
                localAsset.imageBanner
            ),
            isFavorite = localAsset.isFavorite,
            subtype = ShowSubType.getSubtype(
                localAsset.assetTypeExternal
            ),
            premiumContentType = PremiumContentType(
                localAsset.requiredPackage
            )
        )

    /**
     * Duration and progress are written for channels but not read back here.
     */
    fun mapToDomainChannel(
        localAsset: UserLocalAssetEntity,
        cloudinaryUrl: String
    ): Channel =
        Channel(
            id = localAsset.contentId,
            title = localAsset.title,
            description = localAsset.description,
            images = Image.imagesFromUrls(
                cloudinaryUrl,
                localAsset.imagePortrait,
                localAsset.imageLandscape,
                localAsset.imageBanner
            ),
            isFavorite = localAsset.isFavorite,
            premiumContentType = PremiumContentType(
                localAsset.requiredPackage
            )
        )

    /**
     * An empty parentalRatings list stores "" as ratingMpaa. order defaults to 0 when the caller
     * gives no position. assetTypeExternal and referenceId are always empty for episodes.
     */
    fun mapToLocalAssetUser(domainItem: Episode, order: Int = 0): UserLocalAssetEntity =
        UserLocalAssetEntity(
            contentId = domainItem.id,
            title = domainItem.title,
            description = domainItem.description,
            assetTypeInternal = domainItem.getAssetTypeInternal(),
            assetTypeExternal = "",
            imageBanner = Image.lastSegment(
                Image.bannerImage(domainItem.images)
            ),
            imageLandscape = Image.lastSegment(
                Image.landscapeImage(domainItem.images)
            ),
            imagePortrait = Image.lastSegment(
                Image.portraitImage(domainItem.images)
            ),
            duration = domainItem.duration,
            episodeNumber = domainItem.episodeNumber,
            isFavorite = domainItem.isFavorite,
            progressInSeconds = domainItem.progressInSeconds,
            seasonNumber = domainItem.seasonNumber,
            requiredPackage = domainItem.premiumContentType.packageType,
            order = order,
            ratingMpaa = domainItem.parentalRatings.firstOrNull()?.rating ?: "",
            referenceId = "",
            localAssetType = LocalAssetType.EPISODE,
            lastWatchedAt = domainItem.lastWatchedAt
        )

    /**
     * Episode and season numbers are stored as 0, and lastWatchedAt is not passed, unlike the
     * episode writer.
     */
    fun mapToLocalAssetUser(domainItem: Movie, order: Int = 0): UserLocalAssetEntity =
        UserLocalAssetEntity(
            contentId = domainItem.id,
            title = domainItem.title,
            description = domainItem.description,
            assetTypeInternal = domainItem.getAssetTypeInternal(),
            assetTypeExternal = "",
            imageBanner = Image.lastSegment(
                Image.bannerImage(domainItem.images)
            ),
            imageLandscape = Image.lastSegment(
                Image.landscapeImage(domainItem.images)
            ),
            imagePortrait = Image.lastSegment(
                Image.portraitImage(domainItem.images)
            ),
            duration = domainItem.duration,
            episodeNumber = 0,
            isFavorite = domainItem.isFavorite,
            progressInSeconds = domainItem.progressInSeconds,
            seasonNumber = 0,
            requiredPackage = domainItem.premiumContentType.packageType,
            order = order,
            ratingMpaa = domainItem.parentalRatings.firstOrNull()?.rating ?: "",
            referenceId = "",
            localAssetType = LocalAssetType.MOVIE
        )

    /**
     * Stored like a movie except for the LocalAssetType tag, which mapToDomainChannel's callers
     * can use to pick this mapper.
     */
    fun mapToLocalAssetUser(domainItem: Channel, order: Int = 0): UserLocalAssetEntity =
        UserLocalAssetEntity(
            contentId = domainItem.id,
            title = domainItem.title,
            description = domainItem.description,
            assetTypeInternal = domainItem.getAssetTypeInternal(),
            assetTypeExternal = "",
            imageBanner = Image.lastSegment(
                Image.bannerImage(domainItem.images)
            ),
            imageLandscape = Image.lastSegment(
                Image.landscapeImage(domainItem.images)
            ),
            imagePortrait = Image.lastSegment(
                Image.portraitImage(domainItem.images)
            ),
            duration = domainItem.duration,
            episodeNumber = 0,
            isFavorite = domainItem.isFavorite,
            progressInSeconds = domainItem.progressInSeconds,
            seasonNumber = 0,
            requiredPackage = domainItem.premiumContentType.packageType,
            order = order,
            ratingMpaa = domainItem.parentalRatings.firstOrNull()?.rating ?: "",
            referenceId = "",
            localAssetType = LocalAssetType.CHANNEL
        )

    /**
     * The only writer that fills assetTypeExternal, with the encoded show subtype.
     */
    fun mapToLocalAssetUser(domainItem: Show, order: Int = 0): UserLocalAssetEntity =
        UserLocalAssetEntity(
            contentId = domainItem.id,
            title = domainItem.title,
            description = domainItem.description,
            assetTypeInternal = domainItem.getAssetTypeInternal(),
            assetTypeExternal = ShowSubType.encodeSubtype(domainItem.subtype),
            imageBanner = Image.lastSegment(
                Image.bannerImage(domainItem.images)
            ),
            imageLandscape = Image.lastSegment(
                Image.landscapeImage(domainItem.images)
            ),
            imagePortrait = Image.lastSegment(
                Image.portraitImage(domainItem.images)
            ),
            duration = domainItem.duration,
            episodeNumber = 0,
            isFavorite = domainItem.isFavorite,
            seasonNumber = 0,
            requiredPackage = domainItem.premiumContentType.packageType,
            order = order,
            progressInSeconds = domainItem.progressInSeconds,
            ratingMpaa = domainItem.parentalRatings.firstOrNull()?.rating ?: "",
            referenceId = "",
            localAssetType = LocalAssetType.SHOW
        )

    companion object {
        // Matches on the runtime class: a Show gives "container", a Season gives "season", and
        // anything else not listed, such as a Channel, falls through to "movie".
        fun Asset.getAssetTypeInternal(): String =
            when (this) {
                is Show -> "container"
                is Season -> "season"
                is Episode -> "episode"
                is Trailer -> "trailer"
                else -> "movie"
            }
    }
}

/** The CMS's internal type name of an asset ("movie", "episode", "container", "live"...). */
private fun Asset.getAssetTypeInternal(): String = when (assetType) {
    // Matches on the assetType field rather than the class. TvShow maps to "container" and Channel
    // to "live"; any other value gives its enum name in lower case.
    AssetType.TvShow -> "container"
    AssetType.Channel -> "live"
    else -> assetType.name.lowercase()
}
