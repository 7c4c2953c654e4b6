/*
 * Turns backend asset records into the app's domain models: movies, seasons, episodes, trailers,
 * shows, channels and guide programs. filterAssets is the entry point. It first refreshes a cached
 * family-safe flag, at most once every two seconds and under a mutex. It then sends each item to a
 * builder chosen by its lowercased internal type, and finally drops non-family-safe results while
 * the flag is true. Every builder takes its images from buildImages, which prefixes the image
 * resizer URL from the current config, and its premium type from ContentTypeResolver. Each builder
 * also splits comma-joined text fields into lists.
 */
package app.mika.mapper

import app.content.details.AccountFacade
import app.prefs.AppConfigRepository
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Channel
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Genre
import app1001.common.domain.model.Image
import app1001.common.domain.model.LiveStatus
import app1001.common.domain.model.Movie
import app1001.common.domain.model.ParentalRating
import app1001.common.domain.model.Program
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.ShowSubType
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.mika.assets.MikaAssetsItem
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * configStore supplies only the image resizer URL and apiService only the family-safe flag. The
 * flag cache lives in the instance, so callers that share one mapper also share its two-second
 * refresh window.
 */
class AssetMapper(
    private val configStore: AppConfigRepository,
    private val apiService: AccountFacade
) {

    /**
     * Makes refreshIfStale run one coroutine at a time, so callers that arrive together trigger a
     * single fetch instead of one each.
     */
    private val mutex = Mutex()
    /**
     * Holds 0 until the first refresh; refreshIfStale treats 0 as never read and fetches
     * regardless of elapsed time.
     */
    private var lastCheckTime: Long = 0
    /**
     * Stays null until read, and becomes null again whenever the fetch fails or returns something
     * other than a Boolean; filterAssets reads null as false.
     */
    private var familySafeOnly: Boolean? = null

    /**
     * Re-reads the family-safe flag when it was never read or was read more than two seconds ago.
     */
    suspend fun refreshIfStale() {
        // The check and the update both happen inside the lock, so a caller that waited sees the
        // fresh timestamp and skips its own fetch.
        mutex.withLock {
            val now = System.currentTimeMillis()
            // For example, with a last check at 10000 ms, a call at 11500 gives 1500, which is not
            // above 2000, so the cached value is kept. A call at 12001 gives 2001 and fetches
            // again.
            if (lastCheckTime == 0L || now - lastCheckTime > 2000) {
                // getOrNull turns a failed fetch into null, and the safe cast turns any
                // non-Boolean result into null, so a failure replaces the previous value rather
                // than keeping it.
                familySafeOnly = apiService.fetchAccount().getOrNull() as? Boolean
                // The timestamp is taken after the fetch returns, and also after a failed one, so
                // the next attempt waits a full two seconds from the end of this fetch.
                lastCheckTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Reads the config value at call time, so a changed resizer URL shows up in the next mapped
     * asset without recreating the mapper.
     */
    private fun getImageResizerUrl(): String {
        return configStore.mikaConfigState.value.services.imageResizerServiceUrl
    }

    // url keeps the resizer's "{transforms}/" segment, altUrl is the plain resizer url
    private fun buildImages(item: MikaAssetsItem) = listOf(
        Image(Image.Type.Poster, 2f / 3f, templateUrl = getImageResizerUrl() + "{transforms}/" + item.imagePortrait, url = getImageResizerUrl() + item.imagePortrait),
        Image(Image.Type.Backdrop, 16f / 9f, templateUrl = getImageResizerUrl() + "{transforms}/" + item.imageLandscape, url = getImageResizerUrl() + item.imageLandscape),
        Image(Image.Type.Banner, 1f, templateUrl = getImageResizerUrl() + "{transforms}/" + item.imageBanner, url = getImageResizerUrl() + item.imageBanner),
    )


    /**
     * Comma-joined fields are split without trimming: "Drama, Comedy" becomes "Drama" and "
     * Comedy", and an empty field yields one empty entry. isLive compares the raw type
     * case-sensitively. Through filterAssets this method only receives types that do not lowercase
     * to "live", so isLive comes out false there.
     */
    fun toMovie(video: MikaAssetsItem): Movie {
        val compoundId = video.contentId
        // publishDateRaw is only the asset year as text, and the premium type comes from the
        // item's package, external source and provider id through ContentTypeResolver.
        return Movie(
            id = compoundId,
            title = video.name,
            description = video.description.trim(),
            images = buildImages(video),
            directors = video.directors.split(","),
            country = video.origin,
            genres = video.genre.split(",").map { g ->
                Genre(name = g)
            },
            producers = video.directors.split(","),
            provider = video.providerId,
            parentalRatings = listOf(ParentalRating(code = video.ratingMpaa)),
            trailer = video.trailerId,
            premiumContentType = ContentTypeResolver.resolvePremiumType(video),
            cuePoints = video.cuePoints,
            casts = video.actors.split(","),
            publishDateRaw = video.assetYear.toString(),
            duration = video.duration,
            externalUrl = video.externalUrl,
            isExternalSource = video.externalSource.isNotEmpty(),
            isFamilySafe = video.familySafe,
            requiredConsentCode = video.requiredConsentCode,
            externalId = video.externalId,
            isLive = video.assetTypeInternal == "live",
            reverseOrder = video.reverseOrder,
            liveStatus = LiveStatus.valueFor(video.isLive.toString(), video.assetTypeInternal == "live"),
            hlsStreamingDetails = video.hlsStreamingDetails,
            mpegStreamingDetails = video.mpegStreamingDetails,
            drmDisabled = video.drmDisabled,
            isComingSoonContent = video.comingSoon
        )
    }

    /**
     * Maps a season as a container only, with no description, people, duration or streaming
     * details. It links to its show through seriesId.
     */
    fun toSeason(video: MikaAssetsItem): Season {
        val compoundId = video.contentId

        // The second argument to LiveStatus.valueFor is fixed at false here, so only the item's
        // own isLive text decides the status.
        return Season(
            id = compoundId,
            title = video.name,
            images = buildImages(video),
            premiumContentType = ContentTypeResolver.resolvePremiumType(video),
            cuePoints = video.cuePoints,
            externalUrl = video.externalUrl,
            isExternalSource = video.externalSource.isNotEmpty(),
            isFamilySafe = video.familySafe,
            requiredConsentCode = video.requiredConsentCode,
            seasonNumber = video.seasonNumber,
            showId = video.seriesId,
            liveStatus = LiveStatus.valueFor(video.isLive.toString(), false),
            reverseOrder = video.reverseOrder,
        )
    }

    /**
     * Copies the season and episode numbers and links to both the season, through seasonId, and
     * the show, through seriesId. progressInSeconds always starts at 0 because the record carries
     * no playback position.
     */
    fun toEpisode(video: MikaAssetsItem): Episode {
        val compoundId = video.contentId

        return Episode(
            id = compoundId,
            title = video.name,
            description = video.description.trim(),
            images = buildImages(video),
            directors = video.directors.split(","),
            country = video.origin,
            casts = video.actors.split(","),
            producers = video.directors.split(","),
            provider = video.providerId,
            genres = video.genre.split(",").map { g ->
                Genre(name = g)
            },
            parentalRatings = listOf(ParentalRating(code = video.ratingMpaa)),
            premiumContentType = ContentTypeResolver.resolvePremiumType(video),
            hlsStreamingDetails = video.hlsStreamingDetails,
            mpegStreamingDetails = video.mpegStreamingDetails,
            cuePoints = video.cuePoints,
            externalUrl = video.externalUrl,
            isExternalSource = video.externalSource.isNotEmpty(),
            isFamilySafe = video.familySafe,
            requiredConsentCode = video.requiredConsentCode,
            publishDateRaw = video.assetYear.toString(),
            duration = video.duration,
            externalId = video.externalId,
            reverseOrder = video.reverseOrder,
            liveStatus = LiveStatus.valueFor(video.isLive.toString(), false),
            drmDisabled = video.drmDisabled,
            seasonNumber = video.seasonNumber,
            seasonId = video.seasonId,
            episodeNumber = video.episodeNumber,
            showId = video.seriesId,
            progressInSeconds = 0,
        )
    }

    /**
     * Unlike episodes and shows, the live flag passed to LiveStatus.valueFor comes from a
     * case-sensitive comparison of the raw internal type with "live". The trailer's own trailerId
     * is copied as well.
     */
    fun toTrailer(video: MikaAssetsItem): Trailer {
        val compoundId = video.contentId

        return Trailer(
            id = compoundId,
            title = video.name,
            description = video.description.trim(),
            images = buildImages(video),
            directors = video.directors.split(","),
            country = video.origin,
            casts = video.actors.split(","),
            producers = video.directors.split(","),
            provider = video.providerId,
            genres = video.genre.split(",").map { g ->
                Genre(name = g)
            },
            parentalRatings = listOf(ParentalRating(code = video.ratingMpaa)),
            premiumContentType = ContentTypeResolver.resolvePremiumType(video),
            cuePoints = video.cuePoints,
            externalUrl = video.externalUrl,
            isExternalSource = video.externalSource.isNotEmpty(),
            isFamilySafe = video.familySafe,
            requiredConsentCode = video.requiredConsentCode,
            publishDateRaw = video.assetYear.toString(),
            duration = video.duration,
            externalId = video.externalId,
            reverseOrder = video.reverseOrder,
            liveStatus = LiveStatus.valueFor(video.isLive.toString(), video.assetTypeInternal == "live"),
            trailerId = video.trailerId,
            hlsStreamingDetails = video.hlsStreamingDetails,
            mpegStreamingDetails = video.mpegStreamingDetails,
            drmDisabled = video.drmDisabled,
        )
    }
    /**
     * The subtype comes from the external asset type, while filterAssets chooses this builder by
     * the internal type "container".
     */
    fun toShow(video: MikaAssetsItem): Show {
        val compoundId = video.contentId

        return Show(
            id = compoundId,
            subtype = ShowSubType.getSubtype(video.assetTypeExternal),
            title = video.name,
            description = video.description.trim(),
            images = buildImages(video),
            directors = video.directors.split(","),
            country = video.origin,
            casts = video.actors.split(","),
            producers = video.directors.split(","),
            provider = video.providerId,
            genres = video.genre.split(",").map { g ->
                Genre(name = g)
            },
            parentalRatings = listOf(ParentalRating(code = video.ratingMpaa)),
            premiumContentType = ContentTypeResolver.resolvePremiumType(video),
            cuePoints = video.cuePoints,
            externalUrl = video.externalUrl,
            isExternalSource = video.externalSource.isNotEmpty(),
            isFamilySafe = video.familySafe,
            requiredConsentCode = video.requiredConsentCode,
            publishDateRaw = video.assetYear.toString(),
            duration = video.duration,
            externalId = video.externalId,
            reverseOrder = video.reverseOrder,
            liveStatus = LiveStatus.valueFor(video.isLive.toString(), false),
            drmDisabled = video.drmDisabled,
            trailer = video.trailerId,
            isComingSoonContent = video.comingSoon
        )
    }

    /** A live item as the guide's channel. */
    fun toChannel(video: MikaAssetsItem): Channel = Channel(
        id = video.contentId,
        title = video.name,
        description = video.description.trim(),
        images = buildImages(video),
        genres = video.genre.split(",").map { g -> Genre(name = g) },
        provider = video.providerId,
        parentalRatings = listOf(ParentalRating(code = video.ratingMpaa)),
        premiumContentType = ContentTypeResolver.resolvePremiumType(video),
        isFamilySafe = video.familySafe,
        requiredConsentCode = video.requiredConsentCode,
        externalId = video.externalId,
        liveStatus = LiveStatus.valueFor(video.isLive.toString(), true),
        hlsStreamingDetails = video.hlsStreamingDetails,
        mpegStreamingDetails = video.mpegStreamingDetails,
        drmDisabled = video.drmDisabled,
    )

    /** A program of the guide: its slot's ISO date-times (UTC) become epoch milliseconds. */
    fun toProgram(video: MikaAssetsItem): Program = Program(
        id = video.contentId,
        title = video.name,
        description = video.description.trim(),
        images = buildImages(video),
        genres = video.genre.split(",").map { g -> Genre(name = g) },
        provider = video.providerId,
        parentalRatings = listOf(ParentalRating(code = video.ratingMpaa)),
        duration = video.duration,
        premiumContentType = ContentTypeResolver.resolvePremiumType(video),
        isFamilySafe = video.familySafe,
        requiredConsentCode = video.requiredConsentCode,
        externalId = video.externalId,
        reverseOrder = video.reverseOrder,
        hlsStreamingDetails = video.hlsStreamingDetails,
        mpegStreamingDetails = video.mpegStreamingDetails,
        drmDisabled = video.drmDisabled,
        mediaId = video.contentId,
        startTime = epochMillis(video.startTime),
        endTime = epochMillis(video.endTime),
        channelId = video.channelId,
    )

    /**
     * Reads the text as a local date-time and treats it as UTC. Any text that does not parse,
     * including one with an offset or zone suffix, yields 0 instead of throwing.
     */
    private fun epochMillis(isoUtc: String): Long =
        runCatching { LocalDateTime.parse(isoUtc).toInstant(ZoneOffset.UTC).toEpochMilli() }.getOrDefault(0L)

    /**
     * Maps [items] by their internal asset type; when the family-safe flag is set,
     * only family-safe assets are kept.
     */
    suspend fun filterAssets(items: List<MikaAssetsItem>): List<Asset> {
        // Refreshing before the flag is read keeps it no more than about two seconds old at the
        // start of each call.
        refreshIfStale()
        // The local copy shadows the field, so the whole list is filtered with one value even if
        // another coroutine refreshes the cache meanwhile.
        val familySafeOnly = familySafeOnly ?: false

        // Every item is mapped before any filtering, and the output keeps the input order. Types
        // are lowercased, so "Episode" and "EPISODE" both reach toEpisode, and any unknown or
        // empty type falls through to toMovie. The final filter keeps everything while the flag is
        // false and only family-safe assets while it is true.
        return items.map { item ->
            when (item.assetTypeInternal.lowercase()) {
                "container" -> toShow(item)
                "season"    -> toSeason(item)
                "episode"   -> toEpisode(item)
                "trailer"   -> toTrailer(item)
                "program"   -> toProgram(item)
                "live" -> {
                    val compoundId = item.contentId
                    // Builds the live item as a Movie inline, with isLive set to true. The live
                    // flag given to LiveStatus.valueFor still compares the unlowercased type with
                    // "live", so a type written "LIVE" reaches this branch but passes false there.
                    Movie(
                        id = compoundId,
                        title = item.name,
                        description = item.description.trim(),
                        images = buildImages(item),
                        directors = item.directors.split(","),
                        country = item.origin,
                        genres = item.genre.split(",").map { g -> Genre(name = g)},
                        producers = item.directors.split(","),
                        provider = item.providerId,
                        parentalRatings = listOf(ParentalRating(code = item.ratingMpaa)),
                        trailer = item.trailerId,
                        premiumContentType = ContentTypeResolver.resolvePremiumType(item),
                        cuePoints = item.cuePoints,
                        casts = item.actors.split(","),
                        publishDateRaw = item.assetYear.toString(),
                        duration = item.duration,
                        externalUrl = item.externalUrl,
                        isExternalSource = item.externalSource.isNotEmpty(),
                        isFamilySafe = item.familySafe,
                        requiredConsentCode = item.requiredConsentCode,
                        externalId = item.externalId,
                        reverseOrder = item.reverseOrder,
                        isLive = true,
                        liveStatus = LiveStatus.valueFor(item.isLive.toString(), item.assetTypeInternal == "live"),
                        hlsStreamingDetails = item.hlsStreamingDetails,
                        mpegStreamingDetails = item.mpegStreamingDetails,
                        drmDisabled = item.drmDisabled,
                        isComingSoonContent = item.comingSoon,
                    )
                }
                else        -> toMovie(item)
            }
        }.filter { !familySafeOnly || it.isFamilySafe }
    }

}
