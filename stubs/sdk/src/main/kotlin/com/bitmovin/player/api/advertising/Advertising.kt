// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.advertising), which no registry serves.
package com.bitmovin.player.api.advertising

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The kind of ad source; both spellings the callers use are kept. */
enum class AdSourceType {
    Ima, Progressive, Bitmovin, Unknown, IMA, VAST, BITMOVIN, UNKNOWN;

    companion object {
        private object Serializer : KSerializer<AdSourceType> {
            override val descriptor: SerialDescriptor =
                PrimitiveSerialDescriptor("com.bitmovin.player.api.advertising.AdSourceType", PrimitiveKind.STRING)
            override fun serialize(encoder: Encoder, value: AdSourceType) = encoder.encodeString(value.name)
            override fun deserialize(decoder: Decoder): AdSourceType = valueOf(decoder.decodeString())
        }

        fun serializer(): KSerializer<AdSourceType> = Serializer
    }
}

data class AdSource(
    val type: AdSourceType,
    val tag: String,
    val vastLoadTimeout: Double = 8.0,
    val videoLoadTimeout: Double = 8.0,
)

class AdItem(val sources: Array<AdSource>, val position: String = "pre", val id: String? = null) {
    constructor(position: String, vararg sources: AdSource) : this(arrayOf(*sources), position)
}

data class AdvertisingConfig(val schedule: List<AdItem> = emptyList()) : Parcelable {
    val a: List<AdItem> get() = schedule

    override fun describeContents(): Int = 0
    /**
     * Writes nothing, and CREATOR always builds a default config, so a parceled config comes back
     * with an empty schedule, unlike the SDK's config, which keeps its schedule.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvertisingConfig> = object : Parcelable.Creator<AdvertisingConfig> {
            override fun createFromParcel(source: Parcel): AdvertisingConfig = AdvertisingConfig()
            override fun newArray(size: Int): Array<AdvertisingConfig?> = arrayOfNulls(size)
        }
    }
}

data class LinearAdUiConfig(val requestsUi: Boolean = true)
