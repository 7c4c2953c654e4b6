/*
 * Wraps a live Program and a playback position as a Parcelable Media. The Program is written first
 * through its own writeToParcel and the progress Int after it, and the Creator reads them back in
 * that same order via Program.CREATOR.
 */
package app1001.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LiveMedia(
    override val asset: Program,
    override val progressInSeconds: Int = 0
) : Media() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        asset.writeToParcel(parcel, flags)
        parcel.writeInt(progressInSeconds)
    }

    class Creator : Parcelable.Creator<LiveMedia> {

        override fun createFromParcel(parcel: Parcel) = LiveMedia(
            Program.CREATOR.createFromParcel(parcel),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<LiveMedia?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveMedia> = Creator()
    }
}
