package app1001.common.domain.model

import androidx.room.Entity
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app1001.common.domain.model.download.DownloadState
import app1001.common.domain.model.subscription.PremiumContentType
import kotlinx.serialization.Serializable

/**
 * Represents an episode.
 *
 * @property id Unique identifier of the episode.
 * @property showId Identifier of the show to which the episode belongs.
 * @property showTitle Title of the show to which the episode belongs. Mutable property.
 * @property seasonNumber Season number of the episode.
 * @property seasonId Identifier of the season to which the episode belongs.
 * @property episodeNumber Episode number of the episode.
 * @property lastWatchedAt Timestamp indicating the last time the episode was watched.
 */
@Entity(tableName = "user_local_episode", primaryKeys = ["id"])
@Serializable data class Episode(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override val directors: List<String> = listOf(),
    override val country: String = "",
    override val producers: List<String> = listOf(),
    override val provider: String = "",
    override val casts: List<String> = listOf(),
    override val genres: List<Genre> = listOf(),
    override val parentalRatings: List<ParentalRating> = listOf(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0L,
    override var progressInSeconds: Int = 0,
    override var isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = listOf(),
    override val premiumContentType: PremiumContentType = PremiumContentType.Free(),
    override val externalUrl: String? = null,
    override val isExternalSource: Boolean? = null,
    override val isFamilySafe: Boolean = true,
    override val requiredConsentCode: String? = null,
    override val externalId: String = "",
    override val reverseOrder: Boolean = false,
    override val liveStatus: LiveStatus = LiveStatus.NONE,
    override val containerId: String = "",
    override val hlsStreamingDetails: StreamDetails? = null,
    override val mpegStreamingDetails: MpegStreamDetails? = null,
    override val drmDisabled: Boolean = true,
    override val assetType: AssetType = AssetType.Episode,
    val showId: String = "",
    var showTitle: String = "",
    val seasonNumber: Int = 0,
    val seasonId: String = "",
    val episodeNumber: Int = 0,
    val lastWatchedAt: Long = 0L
) : MediaAsset(), java.io.Serializable, Parcelable {
    /**
     * Creates an instance from a [Parcel] object.
     *
     * @param parcel The [Parcel] to read the object's data from.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        title = parcel.readString()!!,
        description = parcel.readString()!!,
        images = List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
        directors = parcel.createStringArrayList()!!,
        country = parcel.readString()!!,
        producers = parcel.createStringArrayList()!!,
        provider = parcel.readString()!!,
        casts = parcel.createStringArrayList()!!,
        genres = List(parcel.readInt()) { Genre.CREATOR.createFromParcel(parcel) },
        parentalRatings = List(parcel.readInt()) { ParentalRating.CREATOR.createFromParcel(parcel) },
        publishDate = parcel.readLong(),
        publishDateRaw = parcel.readString()!!,
        media = parcel.readString()!!,
        duration = parcel.readLong(),
        progressInSeconds = parcel.readInt(),
        isFavorite = parcel.readInt() != 0,
        downloadProgress = parcel.readFloat(),
        state = DownloadState.valueOf(parcel.readString()!!),
        downloadBytes = parcel.readLong(),
        downloadPath = parcel.readString()!!,
        cuePoints = List(parcel.readInt()) { parcelableCreator<CuePoint>().createFromParcel(parcel) },
        premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel),
        externalUrl = parcel.readString(),
        isExternalSource = if (parcel.readInt() == 0) {
            // A zero presence flag means isExternalSource was null when written, and no value int
            // follows it.
            null
        } else {
            parcel.readInt() != 0
        },
        isFamilySafe = parcel.readInt() != 0,
        requiredConsentCode = parcel.readString(),
        externalId = parcel.readString()!!,
        reverseOrder = parcel.readInt() != 0,
        liveStatus = LiveStatus.valueOf(parcel.readString()!!),
        containerId = parcel.readString()!!,
        hlsStreamingDetails = parcel.run {
            // This mirrors the presence flag written before hlsStreamingDetails. When the flag is
            // 0, no StreamDetails bytes follow, so reading must go straight on to the next field.
            if (readInt() == 0) { null } else {
                parcelableCreator<StreamDetails>().createFromParcel(this)
            }
        },
        mpegStreamingDetails = parcel.run {
            // This mirrors the presence flag written before mpegStreamingDetails.
            if (readInt() == 0) { null } else {
                parcelableCreator<MpegStreamDetails>().createFromParcel(this)
            }
        },
        drmDisabled = parcel.readInt() != 0,
        assetType = AssetType.valueOf(parcel.readString()!!),
        showId = parcel.readString()!!,
        showTitle = parcel.readString()!!,
        seasonNumber = parcel.readInt(),
        seasonId = parcel.readString()!!,
        episodeNumber = parcel.readInt(),
        lastWatchedAt = parcel.readLong()
    )

    /**
     * Describes the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [writeToParcel], the return
     * value of this method must include the
     * [Parcelable.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return The object's contents.
     */
    override fun describeContents(): Int = 0

    /**
     * Flattens this object in to a Parcel.
     *
     * @param parcel The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Parcel fields carry no names, so every write here must happen in exactly the order the
        // parcel constructor reads them. Adding, removing or reordering one field on only one side
        // shifts every later read. For example, a skipped int would make the next readString
        // consume the wrong bytes.
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The list size is written first because the constructor uses it as the element count for
        // List(size), before reading each Image back.
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
        // A string list written here is read back with createStringArrayList, which returns null
        // only for a null list. The constructor asserts non-null, which holds because these
        // properties are non-nullable.
        parcel.writeStringList(directors)
        parcel.writeString(country)
        parcel.writeStringList(producers)
        parcel.writeString(provider)
        parcel.writeStringList(casts)
        parcel.writeInt(genres.size)
        genres.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(parentalRatings.size)
        parentalRatings.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(publishDate)
        parcel.writeString(publishDateRaw)
        parcel.writeString(media)
        parcel.writeLong(duration)
        parcel.writeInt(progressInSeconds)
        // Booleans are stored as ints, with 1 for true and 0 for false. The reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isFavorite) { 1 } else { 0 })
        parcel.writeFloat(downloadProgress)
        // Enums travel by their constant name and are restored with valueOf. Renaming a constant
        // breaks reading of parcels written before the rename, and an unknown name throws
        // IllegalArgumentException.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
        parcel.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(parcel, flags) }
        // This is written with no presence flag, so premiumContentType must never be null. Its own
        // CREATOR reads it back in place.
        premiumContentType.writeToParcel(parcel, flags)
        // writeString accepts null here, and the matching readString has no non-null assertion, so
        // a null externalUrl survives the round trip.
        parcel.writeString(externalUrl)
        // The nullable Boolean is written as a presence flag (0 for null, 1 for present) followed,
        // only when present, by the value. The parcel constructor reads the flag first and reads a
        // second int only when it is non-zero, so both sides must keep this two-int shape.
        val safeIsExternalSource = isExternalSource
        if (safeIsExternalSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (safeIsExternalSource) { 1 } else { 0 })
        }
        parcel.writeInt(if (isFamilySafe) { 1 } else { 0 })
        parcel.writeString(requiredConsentCode)
        parcel.writeString(externalId)
        parcel.writeInt(if (reverseOrder) { 1 } else { 0 })
        parcel.writeString(liveStatus.name)
        parcel.writeString(containerId)
        // A leading int of 1 marks a present StreamDetails whose own fields follow it. A 0 means
        // null, and nothing else is written for this field.
        hlsStreamingDetails?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // The same presence-flag layout as hlsStreamingDetails, with a 1 followed by the object or
        // a lone 0 for null.
        mpegStreamingDetails?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (drmDisabled) { 1 } else { 0 })
        parcel.writeString(assetType.name)
        parcel.writeString(showId)
        parcel.writeString(showTitle)
        parcel.writeInt(seasonNumber)
        parcel.writeString(seasonId)
        parcel.writeInt(episodeNumber)
        parcel.writeLong(lastWatchedAt)
    }

    // CREATOR must be a static field named exactly CREATOR, which @JvmField provides, so that the
    // Android framework can find it by reflection when unparceling Episode.
    companion object {
        /**
         * A creator that the system uses to re-create a Parcelable from a Parcel.
         */
        @JvmField val CREATOR = object: Parcelable.Creator<Episode> {
            /**
             * Creates a new instance of the Parcelable class, instantiating it from the given Parcel
             * whose data had previously been written.  Note that this can not be a null Parcel.
             *
             * @param source The Parcel to read the object's data from.
             *
             * @return Returns a new instance of the Parcelable class.
             */
            override fun createFromParcel(source: Parcel?) = Episode(source!!)

            /**
             * Creates a new array of the Parcelable class.
             *
             * @param size Size of the array.
             *
             * @return Returns an array of the Parcelable class, with every entry initialized to null.
             */
            override fun newArray(size: Int) = arrayOfNulls<Episode>(size)
        }
    }
}
