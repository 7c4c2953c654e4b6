/*
 * Wraps a Cast asset with a playback position in seconds, and parcels it as the asset's own bytes
 * followed by one int.
 */
package app1001.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CastMedia(
    override val asset: Cast,
    override val progressInSeconds: Int = 0,
) : Media(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        asset.writeToParcel(parcel, flags)
        parcel.writeInt(progressInSeconds)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CastMedia> {
            // Reading order mirrors writeToParcel: the Cast must consume exactly its own bytes, or
            // progressInSeconds is read from the wrong offset.
            override fun createFromParcel(parcel: Parcel) = CastMedia(
                asset = kotlinx.parcelize.parcelableCreator<Cast>().createFromParcel(parcel),
                progressInSeconds = parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CastMedia>(size)
        }
    }
}
