// Stand-in for the Bitmovin build of media3 (com.bitmovin.media3.common), which no registry serves.
// Unlike androidx.media3's final StreamKey, this one is open so the player's offline keys can extend it.
package com.bitmovin.media3.common

import android.os.Parcel
import android.os.Parcelable

open class StreamKey(
    @JvmField val periodIndex: Int,
    @JvmField val groupIndex: Int,
    @JvmField val streamIndex: Int,
) : Comparable<StreamKey>, Parcelable {

    constructor(groupIndex: Int, streamIndex: Int) : this(0, groupIndex, streamIndex)

    override fun compareTo(other: StreamKey): Int {
        var result = periodIndex - other.periodIndex
        if (result == 0) {
            result = groupIndex - other.groupIndex
            if (result == 0) result = streamIndex - other.streamIndex
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as StreamKey
        return periodIndex == other.periodIndex && groupIndex == other.groupIndex && streamIndex == other.streamIndex
    }

    override fun hashCode(): Int = 31 * (31 * periodIndex + groupIndex) + streamIndex

    override fun toString(): String = "$periodIndex.$groupIndex.$streamIndex"

    override fun describeContents(): Int = 0

    /**
     * Nothing reads these ints back, because this class has no CREATOR, unlike media3's StreamKey,
     * whose CREATOR rebuilds the key from a Parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(periodIndex)
        dest.writeInt(groupIndex)
        dest.writeInt(streamIndex)
    }
}
