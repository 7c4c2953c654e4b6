// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.vr), which no registry serves.
package com.bitmovin.player.api.vr

import android.os.Parcel
import android.os.Parcelable

enum class VrContentType : Parcelable {
    None, Single, TopBottom, LeftRight;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VrContentType> = object : Parcelable.Creator<VrContentType> {
            override fun createFromParcel(source: Parcel): VrContentType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<VrContentType?> = arrayOfNulls(size)
        }
    }
}

/** a = content type, b = viewing window, c = start yaw, d = orientation smoothing, e = max rotation rate. */
data class VrConfig(
    @JvmField val a: VrContentType = VrContentType.None,
    @JvmField val b: VrViewingWindowConfig? = null,
    @JvmField val c: Double = 0.0,
    @JvmField val d: Double = 0.25,
    @JvmField val e: Double = 5.0,
) {
    val vrContentType: VrContentType get() = a
    val contentType: VrContentType get() = a
    val viewingWindow: VrViewingWindowConfig? get() = b
}

data class VrViewingWindowConfig(
    val maxPitch: Double = 90.0,
    val maxYaw: Double = 360.0,
    val minPitch: Double = -90.0,
    val minYaw: Double = 0.0,
) {
    val a: Double get() = maxPitch
    val b: Double get() = maxYaw
    val c: Double get() = minPitch
    val d: Double get() = minYaw
}
