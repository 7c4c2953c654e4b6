/*
 * A TV channel media asset whose fields all have defaults except id, made Parcelable by hand so it
 * can be passed between Android components. writeToParcel writes every property in constructor
 * order, and CREATOR.createFromParcel reads the values back in that same order, passing them
 * positionally to the constructor. The two methods must change together: an added, removed or
 * reordered field on one side shifts every later read. Lists travel as a count followed by their
 * elements. Nullable values carry a leading 0/1 presence flag, and enums travel by name.
 */
package app1001.common.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import app1001.common.domain.model.download.DownloadState
import app1001.common.domain.model.subscription.PremiumContentType

/**
 * Represents a TV channel asset.
 *
 * @property id The unique identifier of the channel.
 * @property title The name of the TV channel.
 * @property description A short description of the channel.
 * @property images A list of images associated with the channel.
 * @property directors The directors attached to the channel.
 * @property country The country of the channel.
 * @property casts A list of cast members of the channel.
 * @property genres A list of genre categories describing the channel's content.
 * @property isFavorite Indicates whether the channel is marked as a favorite.
 * @property parentalRatings A list of parental ratings applicable to the channel.
 * @property publishDate The timestamp when the channel was published.
 * @property publishDateRaw The raw string representation of the channel's publish date.
 * @property assetType The type of asset, by default [AssetType.Channel].
 */
data class Channel(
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
    override var isFavorite: Boolean = false,
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0L,
    override var progressInSeconds: Int = 0,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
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
    override val containerId: String = "",
    val language: String = "",
    override val hlsStreamingDetails: StreamDetails? = null,
    override val mpegStreamingDetails: MpegStreamDetails? = null,
    val channelNumber: String = "",
    override val drmDisabled: Boolean = true,
    override val assetType: AssetType = AssetType.Channel
) : MediaAsset(), Parcelable {
    // The companion holds the static CREATOR field that the Android Parcelable mechanism looks up
    // to rebuild Channel instances.
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Channel> {
            // Each argument consumes the next value written by writeToParcel, so the order of
            // reads here is the serialization format.
            override fun createFromParcel(parcel: Parcel): Channel {
                // Each parcelable list reads its count and then runs the element creator that many
                // times, so a count of 2 yields two Image entries. Every readString()!! throws if
                // a null string sits at that position. Only externalUrl and requiredConsentCode
                // are read without it, so only they can come back as null.
                return Channel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ArrayList<Image>().apply { repeat(parcel.readInt()) { add(Image.CREATOR.createFromParcel(parcel)) } },
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    ArrayList<Genre>().apply { repeat(parcel.readInt()) { add(Genre.CREATOR.createFromParcel(parcel)) } },
                    parcel.readInt() != 0,
                    ArrayList<ParentalRating>().apply { repeat(parcel.readInt()) { add(ParentalRating.CREATOR.createFromParcel(parcel)) } },
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    DownloadState.valueOf(parcel.readString()!!),
                    parcel.readLong(),
                    parcel.readString()!!,
                    ArrayList<CuePoint>().apply { repeat(parcel.readInt()) { add(parcelableCreator<CuePoint>().createFromParcel(parcel)) } },
                    PremiumContentType.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else (parcel.readInt() != 0),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    LiveStatus.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcelableCreator<StreamDetails>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<MpegStreamDetails>().createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    AssetType.valueOf(parcel.readString()!!)
                )
            }

            // Returns an array of the requested size filled with nulls, for Parcel to populate
            // when reading typed arrays.
            override fun newArray(size: Int): Array<Channel?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents() = 0

    // The write order here must match the argument order in createFromParcel exactly, because
    // reading is purely positional.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The size goes first so the reader knows how many Image entries to create. An empty list
        // writes only 0.
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
        // String lists written with writeStringList are read back with createStringArrayList.
        parcel.writeStringList(directors)
        parcel.writeString(country)
        parcel.writeStringList(producers)
        parcel.writeString(provider)
        parcel.writeStringList(casts)
        parcel.writeInt(genres.size)
        genres.forEach { it.writeToParcel(parcel, flags) }
        // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(parentalRatings.size)
        parentalRatings.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(publishDate)
        parcel.writeString(publishDateRaw)
        parcel.writeString(media)
        parcel.writeLong(duration)
        parcel.writeInt(progressInSeconds)
        parcel.writeFloat(downloadProgress)
        // The enum is stored by its name, and DownloadState.valueOf on read throws if that name
        // matches no constant.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
        parcel.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(parcel, flags) }
        // No presence flag is written here, because the field is non-null. The reader calls
        // PremiumContentType.CREATOR directly at this position.
        premiumContentType.writeToParcel(parcel, flags)
        // writeString accepts null, and the reader reads externalUrl without a non-null assertion,
        // so null survives the round trip.
        parcel.writeString(externalUrl)
        // The nullable Boolean takes a presence flag and then a value. For example, false writes 1
        // then 0, while null writes only 0, and the reader reads the second int only when the flag
        // is nonzero.
        if(isExternalSource == null) parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(if (isExternalSource!!) 1 else 0)
        }
        parcel.writeInt(if (isFamilySafe) 1 else 0)
        // Like externalUrl, a null consent code is written as a null string and read back as null.
        parcel.writeString(requiredConsentCode)
        parcel.writeString(externalId)
        parcel.writeInt(if (reverseOrder) 1 else 0)
        // LiveStatus is restored with valueOf, so the stored name must match a constant.
        parcel.writeString(liveStatus.name)
        parcel.writeString(containerId)
        parcel.writeString(language)
        // A flag of 0 tells the reader to skip the StreamDetails creator and pass null. A flag of
        // 1 is followed by the details themselves.
        if (hlsStreamingDetails == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            hlsStreamingDetails.writeToParcel(parcel, flags)
        }
        // This uses the same presence-flag scheme as the HLS details, read with the
        // MpegStreamDetails creator.
        if (mpegStreamingDetails == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            mpegStreamingDetails.writeToParcel(parcel, flags)
        }
        // channelNumber and language are Channel's own properties rather than overrides, but they
        // still sit at their constructor positions in the stream.
        parcel.writeString(channelNumber)
        parcel.writeInt(if (drmDisabled) 1 else 0)
        // assetType is written last and restored with AssetType.valueOf as the final constructor
        // argument.
        parcel.writeString(assetType.name)
    }
}
