package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable

/**
 * The bandwidth meter implementation used in the player.
 */
sealed interface BandwidthMeterType : Parcelable {
    /**
     * The default bandwidth meter.
     * @param bandwidthEstimateWeightLimit The limit for the weight of the bandwidth estimate.
     */
    data class Default(
        val bandwidthEstimateWeightLimit: Int = 2000,
    ) : BandwidthMeterType {
        /**
         * Contents hold no file descriptors, so this reports 0.
         */
        override fun describeContents(): Int = 0

        /**
         * The single Int is read back by Default(parcel.readInt()).
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(bandwidthEstimateWeightLimit)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel): Default {
                    return Default(parcel.readInt())
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * An experimental bandwidth meter.
     *
     * @param bandwidthEstimationMode The bandwidth estimation mode used for the bandwidth
     * estimation.
     * @param minBytesTransferred The minimum number of transferred bytes for a sample to be added
     * to the bandwidth estimation.
     * @param usePreloadHintsForBandwidthEstimation Whether preload hints are used for the
     * bandwidth estimation.
     */
    data class Experimental(
        val bandwidthEstimationMode: BandwidthEstimationMode,
        val minBytesTransferred: Long,
        val usePreloadHintsForBandwidthEstimation: Boolean
    ) : BandwidthMeterType {
        /**
         * Contents hold no file descriptors, so this reports 0.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The nested mode is written with its class name so the matching CREATOR can be
            // located when reading.
            dest.writeParcelable(bandwidthEstimationMode, flags)
            dest.writeLong(minBytesTransferred)
            // Parcel writes the Boolean as an Int: 1 means true and 0 means false. It is read back
            // as any nonzero value meaning true.
            dest.writeInt(if (usePreloadHintsForBandwidthEstimation) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Experimental> {
                override fun createFromParcel(parcel: Parcel): Experimental {
                    // Reads must follow the write order: mode, Long, flag. The loader must be able
                    // to find the BandwidthEstimationMode subclasses. A null mode throws here.
                    return Experimental(
                        parcel.readParcelable(Experimental::class.java.classLoader)!!,
                        parcel.readLong(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Experimental?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
