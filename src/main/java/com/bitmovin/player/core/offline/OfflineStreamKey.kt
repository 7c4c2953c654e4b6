/*
 * Extends a media3 StreamKey with one extra int that travels with it through a Parcel. The
 * superclass writer emits the key indices first and extra follows. The Parcel constructor reads
 * four ints back in that order.
 */
package com.bitmovin.player.core.offline

import android.os.Parcel
import android.os.Parcelable
import androidx.media3.common.StreamKey
import androidx.media3.common.util.UnstableApi

@UnstableApi
internal class OfflineStreamKey(
    periodIndex: Int,
    groupIndex: Int,
    streamIndex: Int,
    @JvmField
    val extra: Int
) : StreamKey(periodIndex, groupIndex, streamIndex), Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
    )

    /**
     * Equality ignores extra and accepts any StreamKey. So keys (1,2,3) with extra 0 and with
     * extra 9 compare equal, and both also equal a plain StreamKey(1,2,3).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamKey) return false

        return this.periodIndex == other.periodIndex &&
                this.groupIndex == other.groupIndex &&
                this.streamIndex == other.streamIndex
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // extra must come after the superclass data, because the constructor reads it as the
        // fourth int.
        dest.writeInt(extra)
    }

    companion object CREATOR : Parcelable.Creator<OfflineStreamKey> {
        override fun createFromParcel(parcel: Parcel): OfflineStreamKey {
            return OfflineStreamKey(parcel)
        }

        override fun newArray(size: Int): Array<OfflineStreamKey?> {
            return arrayOfNulls(size)
        }
    }
}
