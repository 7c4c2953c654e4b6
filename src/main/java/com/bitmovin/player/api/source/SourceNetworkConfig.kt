package com.bitmovin.player.api.source

import network.DefaultNetworkEngine
import network.NetworkEngine

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class SourceNetworkConfig(
    val engine: NetworkEngine = DefaultNetworkEngine()
) : Parcelable {
    // The engine is not written; a config read from a parcel always gets the default engine.
    private companion object : Parceler<SourceNetworkConfig> {
        /**
         * Writes a single placeholder int so the parcel is never empty for this object.
         */
        override fun SourceNetworkConfig.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun create(parcel: Parcel): SourceNetworkConfig {
            // Consumes the placeholder int written by write so the parcel position stays aligned
            // for what follows.
            parcel.readInt()
            return SourceNetworkConfig()
        }
    }
}
