// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.drm), which no registry serves.
package com.bitmovin.player.api.drm

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/** a = licence url, b = DRM scheme uuid, c = licence request headers, d = licence renewable. */
abstract class DrmConfig(
    @JvmField var a: String?,
    @JvmField val b: UUID,
) : Parcelable {
    @JvmField var c: MutableMap<String, String>? = null
    @JvmField var d: Boolean = false
    /** Callback preparing the licence request message (the SDK's shrunk name). */
    @JvmField var e_3: Any? = null

    val licenseUrl: String? get() = a
    val uuid: UUID get() = b
    val httpHeaders: MutableMap<String, String>? get() = c

    override fun describeContents(): Int = 0
    /**
     * Only the licence URL and scheme uuid reach the parcel, so headers, the renewal flag,
     * certificates and callbacks are lost in a round trip, whereas the SDK's configs keep them;
     * any other uuid returns as a ClearKeyConfig with no entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(a); dest.writeString(b.toString())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrmConfig> = object : Parcelable.Creator<DrmConfig> {
            override fun createFromParcel(p: Parcel): DrmConfig {
                val url = p.readString(); val uuid = UUID.fromString(p.readString())
                return when (uuid) {
                    WidevineConfig.h -> WidevineConfig(url)
                    PlayReadyConfig.UUID_PLAYREADY -> PlayReadyConfig(url)
                    else -> ClearKeyConfig()
                }
            }
            override fun newArray(size: Int): Array<DrmConfig?> = arrayOfNulls(size)
        }
    }
}

class WidevineConfig(licenseUrl: String?) : DrmConfig(licenseUrl, h) {
    /** Service certificate for the licence server. */
    @JvmField var g: ByteArray? = null

    companion object {
        /** The Widevine DRM scheme uuid. */
        @JvmField val h: UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
    }
}

class PlayReadyConfig(licenseUrl: String?) : DrmConfig(licenseUrl, UUID_PLAYREADY) {
    @JvmField var f: ByteArray? = null

    companion object {
        @JvmField val UUID_PLAYREADY: UUID = UUID(-0x65fb0f8667bfbd7aL, -0x546d19a41f77a06bL)
    }
}

class NagraConnectConfig(licenseUrl: String?) : DrmConfig(licenseUrl, WidevineConfig.h) {
    @JvmField var g: ByteArray? = null
}

data class ClearKeyConfigEntry(val kid: String?, val key: String)

class ClearKeyConfig(vararg entries: ClearKeyConfigEntry) : DrmConfig(null, UUID_CLEARKEY) {
    @JvmField val f: Array<out ClearKeyConfigEntry> = entries

    companion object {
        @JvmField val UUID_CLEARKEY: UUID = UUID(-0x1d8e62a7567a4c37L, 0x781AB030AF78D30EL)
    }
}

/** DRM data found in the stream (pssh). */
data class DrmData(val data: ByteArray, val type: Type) {
    enum class Type { Pssh, Other }
}
