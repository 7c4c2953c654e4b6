/*
 * Movie is a Room row (table user_local_movie, one row per id) that can also be sent through
 * kotlinx serialization, Java serialization and an Android Parcel. Its Parcel form is written by
 * hand: writeToParcel puts every field into the parcel in a fixed order, and
 * Creator.createFromParcel reads them back in that same order straight into the constructor. Any
 * field that is added, removed or moved must change in both places at the same position. Nullable
 * fields carry a leading 0 or 1 presence flag. Enums travel by name. The companion exposes the
 * CREATOR that Android looks up and builds a sample movie.
 */
package app1001.common.domain.model

import androidx.room.Entity
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app1001.common.domain.model.download.DownloadState
import app1001.common.domain.model.subscription.PremiumContentType
import kotlinx.serialization.Serializable

/**
 * The single primary key means Room identifies rows by id alone.
 */
@Serializable
@Entity(tableName = "user_local_movie", primaryKeys = ["id"])
data class Movie(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val country: String = "",
    override val producers: List<String> = emptyList(),
    override val provider: String = "",
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0,
    override var progressInSeconds: Int = 0,
    override var isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.Free(),
    override val externalUrl: String? = null,
    override val isExternalSource: Boolean? = null,
    override val isFamilySafe: Boolean = true,
    override val requiredConsentCode: String? = null,
    override val externalId: String = "",
    override val reverseOrder: Boolean = false,
    override val liveStatus: LiveStatus = LiveStatus.NONE,
    override val hlsStreamingDetails: StreamDetails? = null,
    override val mpegStreamingDetails: MpegStreamDetails? = null,
    override val drmDisabled: Boolean = true,
    override val assetType: AssetType = AssetType.Movie,
    override val containerId: String = "",
    val trailer:String = "",
    private val isLive: Boolean = false,
    val isComingSoonContent: Boolean = false
):MediaAsset(), java.io.Serializable, Parcelable {

    // Reports the stored flag, which is also serialized and parcelled.
    fun isLive(): Boolean = isLive

    // Returning 0 says the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The order of these writes is the parcel layout, and Creator.createFromParcel must read each
    // value at the same position. A mismatch shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // Each object list is written as its size followed by that many item payloads. For
        // example, two images write 2 and then two Image records, so the reader knows how many to
        // read back.
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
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
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeFloat(downloadProgress)
        // Enums are stored by constant name and rebuilt with valueOf. A name with no matching
        // constant makes the read throw IllegalArgumentException.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
        parcel.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(parcel, flags) }
        // premiumContentType is non-null, so it is written without a presence flag.
        premiumContentType.writeToParcel(parcel, flags)
        // writeString accepts null, which keeps this field nullable on read, unlike the fields the
        // reader unwraps with !!.
        parcel.writeString(externalUrl)
        // Writing a nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1,
        // and false writes 1 then 0. Inside else, the smart cast lets isExternalSource be used as
        // a plain Boolean.
        when (isExternalSource) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (isExternalSource) 1 else 0)
            }
        }
        parcel.writeInt(if (isFamilySafe) 1 else 0)
        parcel.writeString(requiredConsentCode)
        parcel.writeString(externalId)
        parcel.writeInt(if (reverseOrder) 1 else 0)
        parcel.writeString(liveStatus.name)
        // A 0 marks missing HLS details, while 1 is followed by their own parcel data.
        when (hlsStreamingDetails) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                hlsStreamingDetails.writeToParcel(parcel, flags)
            }
        }
        // MPEG details use the same presence flag as the HLS details above.
        when (mpegStreamingDetails) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                mpegStreamingDetails.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (drmDisabled) 1 else 0)
        parcel.writeString(assetType.name)
        parcel.writeString(containerId)
        parcel.writeString(trailer)
        // The private isLive field is parcelled here so that isLive() gives the same answer after
        // a round trip.
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeInt(if (isComingSoonContent) 1 else 0)
    }

    // The arguments are passed by position, so they must follow both the constructor's parameter
    // order and the write order above. The !! on non-null strings throws NullPointerException if a
    // null arrives where the writer wrote a value.
    class Creator : Parcelable.Creator<Movie> {
        override fun createFromParcel(parcel: Parcel): Movie {
            return Movie(
                parcel.readString()!!,  // id
                parcel.readString()!!,  // title
                parcel.readString()!!,  // description
                ArrayList<Image>().apply {
                    // The count read here is the size that writeToParcel wrote just before the
                    // items.
                    repeat(parcel.readInt()) {
                        add(Image.CREATOR.createFromParcel(parcel))
                    }
                },  // images
                parcel.createStringArrayList()!!,  // directors
                parcel.readString()!!,  // country
                parcel.createStringArrayList()!!,  // producers
                parcel.readString()!!,  // provider
                parcel.createStringArrayList()!!,  // casts
                ArrayList<Genre>().apply {
                    repeat(parcel.readInt()) {
                        add(Genre.CREATOR.createFromParcel(parcel))
                    }
                },  // genres
                ArrayList<ParentalRating>().apply {
                    repeat(parcel.readInt()) {
                        add(ParentalRating.CREATOR.createFromParcel(parcel))
                    }
                },  // parentalRatings
                parcel.readLong(),  // publishDate
                parcel.readString()!!,  // publishDateRaw
                parcel.readString()!!,  // media
                parcel.readLong(),  // duration
                parcel.readInt(),  // progressInSeconds
                parcel.readInt() != 0,  // isFavorite
                parcel.readFloat(),  // downloadProgress
                DownloadState.valueOf(parcel.readString()!!),  // state
                parcel.readLong(),  // downloadBytes
                parcel.readString()!!,  // downloadPath
                ArrayList<CuePoint>().apply {
                    repeat(parcel.readInt()) {
                        // parcelableCreator finds the CREATOR that kotlinx.parcelize generates for
                        // CuePoint, since this code names no creator object for that type.
                        add(parcelableCreator<CuePoint>().createFromParcel(parcel))
                    }
                },  // cuePoints
                PremiumContentType.CREATOR.createFromParcel(parcel),  // premiumContentType
                parcel.readString(),  // externalUrl
                when (parcel.readInt()) {  // isExternalSource
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readInt() != 0,  // isFamilySafe
                parcel.readString(),  // requiredConsentCode
                parcel.readString()!!,  // externalId
                parcel.readInt() != 0,  // reverseOrder
                LiveStatus.valueOf(parcel.readString()!!),  // liveStatus
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcelableCreator<StreamDetails>().createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcelableCreator<MpegStreamDetails>().createFromParcel(parcel)
                },
                parcel.readInt() != 0,  // drmDisabled
                AssetType.valueOf(parcel.readString()!!),  // assetType
                parcel.readString()!!, // containerId
                parcel.readString()!!, // trailer
                parcel.readInt() != 0, //isLive
                parcel.readInt() != 0 //isComingSoonContent
            )
        }

        /**
         * The array starts with every slot set to null, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<Movie?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField turns CREATOR into a static field, which is where Android's Parcel machinery looks
    // for it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Movie> = Creator()

        /**
         * The image type and the download state are picked at random, so two calls can return
         * different movies. reverseOrder is set to true, unlike its default. drmDisabled,
         * assetType, containerId, trailer and isComingSoonContent keep their constructor defaults.
         */
        fun getDummyMovie(): Movie{
            return Movie(
                id = "dummy_movie",
                title = "Dummy Movie",
                description = "This is a dummy movie for testing purposes.",
                images = listOf(
                    Image(
                        type = Image.Type.entries.random(),
                        aspectRatio = 16f / 9f
                    )
                ),
                directors = listOf("John Doe"),
                country = "USA",
                producers = listOf("Jane Doe"),
                provider = "Dummy Provider",
                casts = listOf("Actor One", "Actor Two"),
                genres = listOf(Genre(name = "Action")),
                parentalRatings = emptyList(),
                publishDate = 0,
                publishDateRaw = "",
                media = "dummy_media_url",
                duration = 120L,
                progressInSeconds = 0,
                isFavorite = false,
                downloadProgress = 0f,
                state = DownloadState.entries.random(),
                downloadBytes = 0L,
                downloadPath = "",
                cuePoints = emptyList(),
                premiumContentType = PremiumContentType.Free(),
                externalUrl = null,
                isExternalSource = null,
                isFamilySafe = true,
                requiredConsentCode = null,
                externalId = "",
                reverseOrder = true,
                liveStatus = LiveStatus.NONE,
                hlsStreamingDetails = null,
                mpegStreamingDetails = null,
                isLive = false
            )
        }
    }

}
