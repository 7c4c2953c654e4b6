// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.casting), which no registry serves.
package com.bitmovin.player.api.casting

import android.os.Parcel
import android.os.Parcelable

data class RemoteControlConfig(
    val receiverStylesheetUrl: String? = null,
    @JvmField val b: Map<String, String> = emptyMap(),
    val isCastEnabled: Boolean = true,
) : Parcelable {
    val customReceiverConfig: Map<String, String> get() = b

    override fun describeContents(): Int = 0
    /**
     * The custom receiver config is not written, so it comes back empty, unlike in the SDK.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(receiverStylesheetUrl); dest.writeInt(if (isCastEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteControlConfig> = object : Parcelable.Creator<RemoteControlConfig> {
            override fun createFromParcel(p: Parcel) = RemoteControlConfig(p.readString(), emptyMap(), p.readInt() == 1)
            override fun newArray(size: Int): Array<RemoteControlConfig?> = arrayOfNulls(size)
        }
    }
}
