/*
 * Holds a category asset tagged MOVIE or SHOW and flattens it into an Android Parcel field by
 * field. A Parcel carries no field names, so writeToParcel and CREATOR.createFromParcel must visit
 * the fields in the same order and with the same encodings. Lists go as a count followed by their
 * items, booleans as 1 or 0, and enums by name. Adding or moving a field means changing both sides
 * together.
 */
package app1001.common.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app1001.common.domain.model.subscription.PremiumContentType

data class Category(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override var isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = listOf(),
    override val premiumContentType: PremiumContentType = PremiumContentType.Free(),
    override val isFamilySafe: Boolean = true,
    override val requiredConsentCode: String? = null,
    override val reverseOrder: Boolean,
    override val externalUrl: String? = null,
    override val isExternalSource: Boolean? = null,
    override val containerId: String = "",
    override val liveStatus: LiveStatus = LiveStatus.NONE,
    override val assetType: AssetType = AssetType.Category,
    val type: Type,
) : Asset, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The count tells the reader how many Image records follow; an empty list writes just 0.
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
        // Booleans go as ints, true as 1 and false as 0, and the reader treats any nonzero value
        // as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(parcel, flags) }
        premiumContentType.writeToParcel(parcel, flags)
        parcel.writeInt(if (isFamilySafe) 1 else 0)
        // Parcel's writeString accepts null and readString returns it again, so these nullable
        // strings need no marker, unlike isExternalSource.
        parcel.writeString(requiredConsentCode)
        parcel.writeInt(if (reverseOrder) 1 else 0)
        parcel.writeString(externalUrl)
        // A null flag is written as a single 0; otherwise a 1 marker precedes the value
        val externalSource = isExternalSource
        if (externalSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (externalSource) 1 else 0)
        }
        parcel.writeString(containerId)
        // Enums travel by name, so reordering constants does not change what is read, but a name
        // the reading side lacks makes valueOf throw.
        parcel.writeString(liveStatus.name)
        parcel.writeString(assetType.name)
        parcel.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel) = Category(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                images = List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
                isFavorite = parcel.readInt() != 0,
                cuePoints = List(parcel.readInt()) { parcelableCreator<CuePoint>().createFromParcel(parcel) },
                premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel),
                isFamilySafe = parcel.readInt() != 0,
                requiredConsentCode = parcel.readString(),
                reverseOrder = parcel.readInt() != 0,
                externalUrl = parcel.readString(),
                isExternalSource = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                containerId = parcel.readString()!!,
                liveStatus = LiveStatus.valueOf(parcel.readString()!!),
                assetType = AssetType.valueOf(parcel.readString()!!),
                type = Type.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<Category>(size)
        }
    }

    enum class Type {
        MOVIE, SHOW
    }
}
