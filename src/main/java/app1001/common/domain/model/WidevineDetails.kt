/*
 * Holds a Widevine licence URL that kotlinx.serialization reads from the JSON key "LA_URL",
 * defaulting to an empty string when the key is absent. As a Parcelable, its parcel holds just
 * that one string, read back by the Parcel constructor.
 */
package app1001.common.domain.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WidevineDetails(
    @SerialName("LA_URL")
        val licenceUrl: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(licenceUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WidevineDetails> {
        override fun createFromParcel(parcel: Parcel): WidevineDetails = WidevineDetails(parcel)
        override fun newArray(size: Int): Array<WidevineDetails?> = arrayOfNulls(size)
    }
}
