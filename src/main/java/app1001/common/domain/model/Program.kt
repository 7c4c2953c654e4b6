/*
 * Program holds a media item's catalog, download and playback metadata along with a broadcast
 * window, and copies itself field by field into an Android Parcel. writeToParcel writes every
 * field in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so
 * any change to one must be mirrored in the other. The live-state properties are computed anew on
 * every read by comparing the current UTC clock with startTime and endTime. Nullable objects and
 * nullable booleans are preceded by a 0/1 presence int, and enums are written as their constant
 * names.
 */
package app1001.common.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import app1001.common.domain.model.download.DownloadState
import app1001.common.domain.model.subscription.PremiumContentType

import java.time.Clock

/**
 * Only id, isFamilySafe, externalId and reverseOrder have no defaults and must be passed.
 * progressInSeconds and isFavorite are vars, and as constructor properties they take part in the
 * data-class equals and hashCode, so changing them changes both.
 */
data class Program(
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
    override val media: String = "",
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val duration: Long = 0L,
    override var progressInSeconds: Int = 0,
    override var isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val externalUrl: String? = null,
    override val isExternalSource: Boolean? = null,
    override val isFamilySafe: Boolean,
    override val requiredConsentCode: String? = null,
    override val externalId: String,
    override val reverseOrder: Boolean,
    override val liveStatus: LiveStatus = LiveStatus.NONE,
    override val containerId: String = "",
    override val hlsStreamingDetails: StreamDetails? = null,
    override val mpegStreamingDetails: MpegStreamDetails? = null,
    override val drmDisabled: Boolean = true,
    override val assetType: AssetType = AssetType.Program,
    val mediaId: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0,
    val channelId: String = "",
    val channelName: String = ""
) : MediaAsset(), Parcelable {

    // Fraction of the window that has elapsed. For example, with startTime 1000, endTime 3000 and
    // a clock reading of 2000, the result is 1000 / 2000 = 0.5.
    val liveProgress: Float
        get() = when {
            // isLive requires startTime <= now < endTime, so endTime is greater than startTime and
            // the divisor is positive.
            isLive -> {
                (Clock.systemUTC().instant().toEpochMilli() - startTime).toFloat() / (endTime - startTime).toFloat()
            }

            // This branch is reached only when now >= endTime, meaning the program has ended. With
            // the default times of 0 and 0, the result is therefore 1f.
            !isFuture -> 1f
            else -> 0f
        }

    // The comparison is >=, so a program that starts at exactly the current millisecond also
    // satisfies isLive. liveProgress checks isLive first, so it returns 0 at that instant.
    val isFuture: Boolean
        get() {
            val now = Clock.systemUTC().instant().toEpochMilli()
            return startTime >= now
        }

    // The window is half-open: the start millisecond counts as live and the end millisecond does
    // not.
    val isLive: Boolean
        get() {
            val now = Clock.systemUTC().instant().toEpochMilli()
            return (startTime <= now) && (now < endTime)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Program> = object : Parcelable.Creator<Program> {
            override fun createFromParcel(parcel: Parcel): Program {
                // Fields are read in the order writeToParcel wrote them. The `!!` on strings
                // throws if a null was written, and valueOf throws if an enum name is unknown.
                // isExternalSource and the stream details read a presence int first and consume a
                // value only when that int is nonzero.
                return Program(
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
                    media = parcel.readString()!!,
                    parentalRatings = List(parcel.readInt()) { ParentalRating.CREATOR.createFromParcel(parcel) },
                    publishDate = parcel.readLong(),
                    publishDateRaw = parcel.readString()!!,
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
                    isExternalSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isFamilySafe = parcel.readInt() != 0,
                    requiredConsentCode = parcel.readString(),
                    externalId = parcel.readString()!!,
                    reverseOrder = parcel.readInt() != 0,
                    liveStatus = LiveStatus.valueOf(parcel.readString()!!),
                    containerId = parcel.readString()!!,
                    hlsStreamingDetails = if (parcel.readInt() == 0) null else parcelableCreator<StreamDetails>().createFromParcel(parcel),
                    mpegStreamingDetails = if (parcel.readInt() == 0) null else parcelableCreator<MpegStreamDetails>().createFromParcel(parcel),
                    drmDisabled = parcel.readInt() != 0,
                    assetType = AssetType.valueOf(parcel.readString()!!),
                    mediaId = parcel.readString()!!,
                    startTime = parcel.readLong(),
                    endTime = parcel.readLong(),
                    channelId = parcel.readString()!!,
                    channelName = parcel.readString()!!
                )
            }

            // This returns an empty array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<Program?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Returning 0 means no special contents such as file descriptors are declared.
    override fun describeContents(): Int {
        return 0
    }

    // Lists of parcelables are written as their size followed by the items, without per-item null markers.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each non-null string written here is read back with `!!`. Only externalUrl and
        // requiredConsentCode may be written as null, and the reader accepts null for those two.
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The count is written first because the reader builds the list with List(size), calling
        // Image.CREATOR once per item.
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        // writeStringList pairs with createStringArrayList on the read side.
        parcel.writeStringList(directors)
        parcel.writeString(country)
        parcel.writeStringList(producers)
        parcel.writeString(provider)
        parcel.writeStringList(casts)
        parcel.writeInt(genres.size)
        for (genre in genres) {
            genre.writeToParcel(parcel, flags)
        }
        parcel.writeString(media)
        parcel.writeInt(parentalRatings.size)
        for (parentalRating in parentalRatings) {
            parentalRating.writeToParcel(parcel, flags)
        }
        parcel.writeLong(publishDate)
        parcel.writeString(publishDateRaw)
        parcel.writeLong(duration)
        parcel.writeInt(progressInSeconds)
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeFloat(downloadProgress)
        // The download state is stored by name, so it must match a DownloadState constant for
        // valueOf to succeed on read.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
        parcel.writeInt(cuePoints.size)
        for (cuePoint in cuePoints) {
            cuePoint.writeToParcel(parcel, flags)
        }
        // No presence marker is written because premiumContentType is non-null. The reader always
        // calls PremiumContentType.CREATOR here.
        premiumContentType.writeToParcel(parcel, flags)
        parcel.writeString(externalUrl)
        // This writes two ints when a value is present and one when it is null. For example, true
        // is written as 1,1, false as 1,0 and null as 0.
        if (isExternalSource != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isExternalSource) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isFamilySafe) 1 else 0)
        parcel.writeString(requiredConsentCode)
        parcel.writeString(externalId)
        parcel.writeInt(if (reverseOrder) 1 else 0)
        parcel.writeString(liveStatus.name)
        parcel.writeString(containerId)
        // A presence flag comes before the payload so the reader knows whether to call the
        // StreamDetails creator.
        if (hlsStreamingDetails != null) {
            parcel.writeInt(1)
            hlsStreamingDetails.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (mpegStreamingDetails != null) {
            parcel.writeInt(1)
            mpegStreamingDetails.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // The actual value is written even though the constructor default is true, so a false
        // value survives the round trip.
        parcel.writeInt(if (drmDisabled) 1 else 0)
        parcel.writeString(assetType.name)
        parcel.writeString(mediaId)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeString(channelId)
        // channelName is the final field, and createFromParcel must also stop reading here.
        parcel.writeString(channelName)
    }
}
