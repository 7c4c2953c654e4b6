/*
 * Show is a show or series record that Room stores in the user_local_show table,
 * kotlinx.serialization can serialize, and Android can pass between components as a Parcelable.
 * Parcelling is written by hand. writeToParcel writes every field in one fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field must be done in both places at once. Nullable objects are preceded by a 1/0
 * presence int, lists of parcelables by their size, and enum-like values are stored by name.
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
 * Rows are keyed by id alone, so two Shows with the same id map to the same row in
 * user_local_show.
 */
@Serializable
@Entity(tableName = "user_local_show", primaryKeys = ["id"])
data class Show(
    override val id: String = "",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override val directors: List<String> = emptyList(),
    override val country: String = "",
    override val producers: List<String> = emptyList(),
    override val provider: String = "",
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override var isFavorite: Boolean = false,
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val media: String = "",
    override val duration: Long = 0,
    override var progressInSeconds: Int = 0,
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
    override val containerId: String = "",
    override val hlsStreamingDetails: StreamDetails? = null,
    override val mpegStreamingDetails: MpegStreamDetails? = null,
    override val drmDisabled: Boolean = true,
    override val assetType: AssetType = AssetType.Movie,
    val subtype: ShowSubType = ShowSubType.SERIES,
    val trailer: String = "",
    val isComingSoonContent: Boolean = false,
    val seasonCount: Int = 0,
    val seasons: List<Season> = listOf(),
) : MediaAsset(), java.io.Serializable, Parcelable {

    //region Parcelize
    override fun describeContents(): Int {
        // Returning 0 declares that the parcel carries no special objects such as file
        // descriptors.
        return 0
    }

    // Each write here must line up one-for-one with a read in CREATOR.createFromParcel, because a
    // Parcel holds no field names, only a sequence of values.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // Lists of parcelables are written as their size followed by each item
        parcel.writeInt(images.size)
        for (image in images) image.writeToParcel(parcel, flags)
        // writeStringList writes its own length prefix, which createStringArrayList reads back, so
        // no separate size int is needed for string lists.
        parcel.writeStringList(directors)
        parcel.writeString(country)
        parcel.writeStringList(producers)
        parcel.writeString(provider)
        parcel.writeStringList(casts)
        parcel.writeInt(genres.size)
        for (genre in genres) genre.writeToParcel(parcel, flags)
        parcel.writeLong(publishDate)
        parcel.writeString(publishDateRaw)
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(parentalRatings.size)
        for (parentalRating in parentalRatings) parentalRating.writeToParcel(parcel, flags)
        parcel.writeString(media)
        parcel.writeLong(duration)
        parcel.writeInt(progressInSeconds)
        parcel.writeFloat(downloadProgress)
        // The name is read back with DownloadState.valueOf, which throws IllegalArgumentException
        // if the name matches no constant.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
        parcel.writeInt(cuePoints.size)
        for (cuePoint in cuePoints) cuePoint.writeToParcel(parcel, flags)
        // premiumContentType is non-null, so it is written without a presence flag and read back
        // directly through PremiumContentType.CREATOR.
        premiumContentType.writeToParcel(parcel, flags)
        parcel.writeString(externalUrl)
        // The nullable Boolean takes one or two ints. Null writes just 0, true writes 1 then 1,
        // and false writes 1 then 0. The reader checks the first int before it decides whether to
        // read a second.
        if (isExternalSource != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isExternalSource!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isFamilySafe) 1 else 0)
        // writeString accepts null here, and readString returns it unchanged. The reader skips the
        // !! only for externalUrl and requiredConsentCode; any other string that arrives as null
        // throws NullPointerException on read.
        parcel.writeString(requiredConsentCode)
        parcel.writeString(externalId)
        parcel.writeInt(if (reverseOrder) 1 else 0)
        parcel.writeString(liveStatus.name)
        parcel.writeString(containerId)
        // The presence flag tells the reader whether the StreamDetails payload follows. Without it
        // the reader could not tell null apart from a serialized object.
        if (hlsStreamingDetails != null) {
            parcel.writeInt(1)
            hlsStreamingDetails!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (mpegStreamingDetails != null) {
            parcel.writeInt(1)
            mpegStreamingDetails!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (drmDisabled) 1 else 0)
        parcel.writeString(assetType.name)
        // ShowSubType writes itself, and ShowSubType.CREATOR reads it back.
        subtype.writeToParcel(parcel, flags)
        parcel.writeString(trailer)
        parcel.writeInt(if (isComingSoonContent) 1 else 0)
        // seasonCount is stored separately from the seasons list, and nothing here keeps the two
        // equal.
        parcel.writeInt(seasonCount)
        parcel.writeInt(seasons.size)
        for (season in seasons) season.writeToParcel(parcel, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Show> = object : Parcelable.Creator<Show> {
            // Named arguments are evaluated in the order written, so these reads consume the
            // parcel in the same sequence writeToParcel produced it. Each List(n) { ... } calls
            // the creator n times in index order, reading one item after another. For example, an
            // images size of 2 reads two Image records before directors.
            override fun createFromParcel(source: Parcel) = Show(
                id = source.readString()!!,
                title = source.readString()!!,
                description = source.readString()!!,
                images = List(source.readInt()) { Image.CREATOR.createFromParcel(source) },
                directors = source.createStringArrayList()!!,
                country = source.readString()!!,
                producers = source.createStringArrayList()!!,
                provider = source.readString()!!,
                casts = source.createStringArrayList()!!,
                genres = List(source.readInt()) { Genre.CREATOR.createFromParcel(source) },
                publishDate = source.readLong(),
                publishDateRaw = source.readString()!!,
                isFavorite = source.readInt() != 0,
                parentalRatings = List(source.readInt()) { ParentalRating.CREATOR.createFromParcel(source) },
                media = source.readString()!!,
                duration = source.readLong(),
                progressInSeconds = source.readInt(),
                downloadProgress = source.readFloat(),
                state = DownloadState.valueOf(source.readString()!!),
                downloadBytes = source.readLong(),
                downloadPath = source.readString()!!,
                cuePoints = List(source.readInt()) { parcelableCreator<CuePoint>().createFromParcel(source) },
                premiumContentType = PremiumContentType.CREATOR.createFromParcel(source),
                externalUrl = source.readString(),
                isExternalSource = if (source.readInt() == 0) null else source.readInt() != 0,
                isFamilySafe = source.readInt() != 0,
                requiredConsentCode = source.readString(),
                externalId = source.readString()!!,
                reverseOrder = source.readInt() != 0,
                liveStatus = LiveStatus.valueOf(source.readString()!!),
                containerId = source.readString()!!,
                hlsStreamingDetails = if (source.readInt() == 0) null else parcelableCreator<StreamDetails>().createFromParcel(source),
                mpegStreamingDetails = if (source.readInt() == 0) null else parcelableCreator<MpegStreamDetails>().createFromParcel(source),
                drmDisabled = source.readInt() != 0,
                assetType = AssetType.valueOf(source.readString()!!),
                subtype = ShowSubType.CREATOR.createFromParcel(source),
                trailer = source.readString()!!,
                isComingSoonContent = source.readInt() != 0,
                seasonCount = source.readInt(),
                seasons = List(source.readInt()) { parcelableCreator<Season>().createFromParcel(source) }
            )

            // The returned array is filled with nulls, and the framework fills in the elements
            // afterwards.
            override fun newArray(size: Int) = arrayOfNulls<Show?>(size)
        }
    }
    //endregion
}
