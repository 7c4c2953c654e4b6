// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.media), which no registry serves.
package com.bitmovin.player.api.media

import android.os.Parcel
import android.os.Parcelable

/** A selectable track of a source (audio or subtitle). */
interface Track {
    val id: String
    val label: String?
}

enum class TrackType : Parcelable {
    Audio, Video, Text, Thumbnail, Unknown;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackType> = object : Parcelable.Creator<TrackType> {
            override fun createFromParcel(source: Parcel): TrackType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<TrackType?> = arrayOfNulls(size)
        }
    }
}

data class MediaTrackRole(val schemeIdUri: String, val value: String?, val id: String?)

class LabelingConfig {
    override fun equals(other: Any?): Boolean = other is LabelingConfig
    override fun hashCode(): Int = 1
}

data class AdaptationConfig(
    val initialBandwidthEstimateOverride: Long? = null,
    val maxSelectableVideoBitrate: Int = f,
    val allowRebuffering: Boolean = true,
    val preload: Boolean = g,
    val qualityStabilityBalance: Float = 0.5f,
) {
    val b: Int get() = maxSelectableVideoBitrate

    companion object {
        /** Default maximum selectable video bitrate: no limit. */
        @JvmField val f: Int = Int.MAX_VALUE
        /** Default for preloading. */
        @JvmField val g: Boolean = true
    }
}
