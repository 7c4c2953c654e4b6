/*
 * Names two show subtypes and converts them to and from lowercase text and an Android Parcel; the
 * parcel holds the constant's name, which Creator reads back by exact match.
 */
package app1001.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class ShowSubType : java.io.Serializable, Parcelable {
    TV_SHOW, SERIES;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowSubType> = Creator()

        fun encodeSubtype(showSubType: ShowSubType): String =
            when (showSubType) {
                TV_SHOW -> "tv show"
                SERIES -> "series"
            }

        /**
         * Matching ignores case, so "TV Show" gives TV_SHOW; any other text falls back to SERIES.
         */
        fun getSubtype(stringSubtype: String): ShowSubType =
            when (stringSubtype.lowercase()) {
                "tv show" -> TV_SHOW
                "series" -> SERIES
                else -> SERIES
            }
    }

    class Creator : Parcelable.Creator<ShowSubType> {
        override fun createFromParcel(parcel: Parcel): ShowSubType {
            // Renaming a constant breaks parcels written under the old name, since valueOf then
            // throws.
            return ShowSubType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShowSubType?> {
            return arrayOfNulls(size)
        }
    }
}
