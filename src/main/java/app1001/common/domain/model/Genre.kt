/*
 * Holds a genre's id and name for kotlinx serialization, Java serialization and Parcel. Parcel
 * writes id then name, and reads them back in that order; a null string makes !! throw.
 */
package app1001.common.domain.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Genre(val id: String = "", val name: String = "") : Parcelable, java.io.Serializable {

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel): Genre = Genre(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<Genre?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }
}
