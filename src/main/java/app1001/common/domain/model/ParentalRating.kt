/*
 * Age rating that kotlinx serializes and that is parcelled by hand. rating defaults to code, so
 * ParentalRating("PG-13") carries "PG-13" in both fields.
 */
package app1001.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** An age rating of an asset, e.g. code "PG-13". */
@Serializable
data class ParentalRating(val code: String = "", val rating: String = code) : Parcelable, java.io.Serializable {

    /**
     * Named CREATOR so that the companion compiles to the static CREATOR field Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ParentalRating> {
        /**
         * Reads in the order writeToParcel writes, code then rating; the !! holds because both
         * fields are non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): ParentalRating =
            ParentalRating(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<ParentalRating?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(rating)
    }
}
