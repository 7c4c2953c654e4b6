/*
 * Models a view-all entry as an Asset whose fields all have defaults except action, with
 * hand-written Parcelable support. writeToParcel writes the fields in declaration order, and the
 * Parcel constructor reads them back in that same order, so any added, removed or reordered field
 * must change in both places. Lists go in as a count followed by each element, enums go in as
 * their names, and the nullable boolean goes in as a presence flag followed by its value.
 */
package app1001.common.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import app1001.common.domain.model.subscription.PremiumContentType

/**
 * Callers must pass action because it is the only parameter without a default, and isFavorite is
 * the only mutable property.
 */
data class ViewAll(
    override val id: String = "view_all",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override var isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val externalUrl: String? = null,
    override val isExternalSource: Boolean? = null,
    override val isFamilySafe: Boolean = true,
    override val containerId: String = "",
    override val requiredConsentCode: String? = null,
    override val reverseOrder: Boolean = false,
    override val liveStatus: LiveStatus = LiveStatus.NONE,
    override val assetType: AssetType = AssetType.ViewAll,
    val action: String
) : Asset, Parcelable {
    /**
     * Each read must match the write at the same position in writeToParcel. The !! calls throw if
     * a non-null string was read as null, and valueOf throws if the stored name is not a constant
     * of that enum.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        List(parcel.readInt()) { parcelableCreator<CuePoint>().createFromParcel(parcel) },
        PremiumContentType.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        // A presence flag precedes the value of the nullable boolean.
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        LiveStatus.valueOf(parcel.readString()!!),
        AssetType.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The count comes first so that List(parcel.readInt()) knows how many elements to create;
        // for two images this writes 2, then both images.
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(parcel, flags) }
        premiumContentType.writeToParcel(parcel, flags)
        parcel.writeString(externalUrl)
        // The local copy lets the compiler smart-cast the value to non-null inside the else
        // branch.
        val externalSource = isExternalSource
        // A null value writes only 0, true writes 1 then 1, and false writes 1 then 0.
        if (externalSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (externalSource) 1 else 0)
        }
        parcel.writeInt(if (isFamilySafe) 1 else 0)
        parcel.writeString(containerId)
        parcel.writeString(requiredConsentCode)
        parcel.writeInt(if (reverseOrder) 1 else 0)
        // Writing names rather than ordinals means reordering enum constants keeps old parcels
        // readable, but renaming a constant does not.
        parcel.writeString(liveStatus.name)
        parcel.writeString(assetType.name)
        parcel.writeString(action)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ViewAll> {
        override fun createFromParcel(parcel: Parcel): ViewAll = ViewAll(parcel)
        override fun newArray(size: Int): Array<ViewAll?> = arrayOfNulls(size)
    }
}
