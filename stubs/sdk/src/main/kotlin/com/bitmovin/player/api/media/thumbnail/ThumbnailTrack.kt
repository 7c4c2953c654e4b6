// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.media.thumbnail), which no registry serves.
package com.bitmovin.player.api.media.thumbnail

import android.os.Parcel
import android.os.Parcelable

data class ThumbnailTrack(val url: String, val id: String = url, val isDefault: Boolean = false) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url); dest.writeString(id); dest.writeInt(if (isDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailTrack> = object : Parcelable.Creator<ThumbnailTrack> {
            override fun createFromParcel(p: Parcel) = ThumbnailTrack(p.readString()!!, p.readString()!!, p.readInt() == 1)
            override fun newArray(size: Int): Array<ThumbnailTrack?> = arrayOfNulls(size)
        }
    }
}
