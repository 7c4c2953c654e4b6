/*
 * Converts Calendar values and domain objects such as movies, shows, seasons, episodes, images,
 * cue points and parental ratings into Long or JSON String columns so Room can store them, and
 * converts them back when rows are read. Each type has a pair of methods: a writer that encodes
 * with kotlinx Json and a reader that decodes the same format. Most readers catch decoding errors
 * and return a fallback value such as an empty list, null or a placeholder object, so a bad stored
 * value does not stop a query. The image and asset list pairs have no such guard and let errors
 * reach the caller.
 */
package app1001.common.data.local

import android.annotation.SuppressLint
import androidx.room.TypeConverter
import app1001.common.domain.model.Asset
import app1001.common.domain.model.CuePoint
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Genre
import app1001.common.domain.model.Image
import app1001.common.domain.model.Movie
import app1001.common.domain.model.MpegStreamDetails
import app1001.common.domain.model.ParentalRating
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.StreamDetails
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.subscription.PremiumContentType
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.util.Calendar

/**
 * Provides [TypeConverter] implementations for Room to save [app1001.common.domain.model.Asset] types
 * to the local database.
 */
@Serializable
public object Converters {

    /**
     * Only the epoch milliseconds are stored, so the time zone and locale of the original Calendar
     * are not kept.
     */
    @TypeConverter
    public fun calendarToDatestamp(calendar: Calendar): Long = calendar.timeInMillis

    /**
     * Builds a Calendar in the device's default zone and locale and sets its instant, so the
     * reader of a value stored as 0 gets 1970-01-01T00:00Z shown in local time.
     */
    @TypeConverter
    @SuppressLint("NewApi")
    public fun datestampToCalendar(value: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = value }

    /**
     * A null list is stored as "[]", so it reads back as an empty list rather than null.
     */
    @TypeConverter
    public fun fromParentalRatingList(list: List<ParentalRating>?): String =
        list?.let {
            Json.encodeToString(
                ListSerializer(ParentalRating.serializer()),
                it,
            )
        } ?: "[]"

    /**
     * Malformed JSON is logged through printStackTrace and read as an empty list instead of
     * failing the query.
     */
    @TypeConverter
    public fun toParentalRatingList(value: String): List<ParentalRating> = try {
        Json.decodeFromString(ListSerializer(ParentalRating.serializer()), value)
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }

    /**
     * Uses the same null-to-"[]" rule as the parental rating list.
     */
    @TypeConverter
    public fun fromEpisodeList(list: List<Episode>?): String =
        list?.let {
            Json.encodeToString(
                ListSerializer(Episode.serializer()),
                it,
            )
        } ?: "[]"

    @TypeConverter
    public fun toEpisodeList(value: String): List<Episode> = try {
        Json.decodeFromString(ListSerializer(Episode.serializer()), value)
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }

    /**
     * Season lists follow the same null-to-"[]" rule as episode lists.
     */
    @TypeConverter
    public fun fromSeasonList(list: List<Season>?): String =
        list?.let {
            Json.encodeToString(
                ListSerializer(Season.serializer()),
                it,
            )
        } ?: "[]"

    @TypeConverter
    public fun toSeasonList(value: String): List<Season> = try {
        Json.decodeFromString(ListSerializer(Season.serializer()), value)
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }

    /**
     * The type is inferred as the nullable StreamDetails?, so a null value is encoded through the
     * nullable serializer. If encoding fails, the column gets an empty string.
     */
    @TypeConverter
    public fun fromStreamingDetails(value: StreamDetails?): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    /**
     * An empty or malformed string fails to decode, and the catch turns it into null, so an
     * encoding failure reads back as null.
     */
    @TypeConverter
    public fun toStreamingDetails(value: String): StreamDetails? = try {
        Json.decodeFromString<StreamDetails?>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Works the same way as the StreamDetails pair, but for MPEG stream details.
     */
    @TypeConverter
    public fun fromMpegStreamingDetails(value: MpegStreamDetails?): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    @TypeConverter
    public fun toMpegStreamingDetails(value: String): MpegStreamDetails? = try {
        Json.decodeFromString<MpegStreamDetails?>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Has no try/catch, so an encoding failure reaches the Room call.
     */
    @TypeConverter
    public fun fromList(value: List<Image>): String =
        Json.encodeToString(value)

    /**
     * Has no fallback: malformed JSON throws out of the read.
     */
    @TypeConverter
    public fun toImageList(value: String): List<Image> =
        Json.decodeFromString<List<Image>>(value)

    /**
     * If encoding fails, the exception is printed and also logged through Timber, and an empty
     * string is stored.
     */
    @TypeConverter
    public fun fromMovie(value: Movie): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        ""
    }

    /**
     * An empty or malformed string falls back to a Movie whose id is "dummy", so callers get a
     * non-null object even when the data is unreadable.
     */
    @TypeConverter
    public fun toMovie(value: String): Movie = try {
        Json.decodeFromString<Movie>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        Movie(id = "dummy")
    }

    @TypeConverter
    public fun fromTrailer(value: Trailer): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        ""
    }

    /**
     * The fallback Trailer uses the fixed ids "dummy" and "externalId".
     */
    @TypeConverter
    public fun toTrailer(value: String): Trailer = try {
        Json.decodeFromString<Trailer>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        Trailer(id = "dummy", externalId = "externalId")
    }

    @TypeConverter
    public fun fromSeason(value: Season): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        ""
    }

    /**
     * If decoding fails, the reader returns a Season with id "dummy".
     */
    @TypeConverter
    public fun toSeason(value: String): Season = try {
        Json.decodeFromString<Season>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        Season(id = "dummy")
    }

    /**
     * Both list directions have no error handling, so failures throw.
     */
    @TypeConverter
    public fun fromAssetList(list: List<Asset>): String = Json.encodeToString(list)

    @TypeConverter
    public fun toAssetList(json: String): List<Asset> = Json.decodeFromString<List<Asset>>(json)

    @TypeConverter
    public fun fromShow(value: Show): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        ""
    }

    /**
     * If decoding fails, the reader returns a Show with id "dummy".
     */
    @TypeConverter
    public fun toShow(value: String): Show = try {
        Json.decodeFromString<Show>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        Show(id = "dummy")
    }

    @TypeConverter
    public fun fromEpisode(value: Episode): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        ""
    }

    /**
     * The fallback Episode uses the same fixed ids as the Trailer fallback.
     */
    @TypeConverter
    public fun toEpisode(value: String): Episode = try {
        Json.decodeFromString<Episode>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        Episode(id = "dummy", externalId = "externalId")
    }

    /**
     * Accepts a nullable list with nullable items, and encodes it with the inferred type
     * List<Genre?>?.
     */
    @TypeConverter
    public fun fromGenre(value: List<Genre?>?): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        ""
    }

    /**
     * Reads into a list of non-null Genre. Any decoding error, including a stored null item, gives
     * an empty list.
     */
    @TypeConverter
    public fun toGenre(value: String): List<Genre> = try {
        Json.decodeFromString<List<Genre>>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        emptyList()
    }

    /**
     * Unlike the other list writers, a null list is stored as an empty string. That string is not
     * valid JSON, so the matching reader's catch turns it into an empty list.
     */
    @TypeConverter
    public fun fromStringList(list: List<String>?): String =
        list?.let { Json.encodeToString(it) } ?: ""

    @TypeConverter
    public fun toStringList(value: String): List<String> = try {
        Json.decodeFromString<List<String>>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }

    @TypeConverter
    public fun fromPremiumContentType(value: PremiumContentType): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        ""
    }

    /**
     * If decoding fails, the value defaults to PremiumContentType.free().
     */
    @TypeConverter
    public fun toPremiumContentType(value: String): PremiumContentType = try {
        Json.decodeFromString<PremiumContentType>(value)
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d(e)
        PremiumContentType.free()
    }

    /**
     * Follows the same null-to-"[]" rule and empty-list fallback as the other explicit
     * ListSerializer pairs.
     */
    @TypeConverter
    public fun fromCuePointList(list: List<CuePoint>?): String = list?.let {
        Json.encodeToString(ListSerializer(CuePoint.serializer()), it)
    } ?: "[]"

    @TypeConverter
    public fun toCuePointList(value: String): List<CuePoint> = try {
        Json.decodeFromString(ListSerializer(CuePoint.serializer()), value)
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
