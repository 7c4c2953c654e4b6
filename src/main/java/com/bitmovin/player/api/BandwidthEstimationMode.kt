package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable

/**
 * The bandwidth estimation mode.
 */
sealed interface BandwidthEstimationMode : Parcelable {
    /**
     * Sliding-window based bandwidth estimation mode. The estimate is taken as a percentile of the
     * bandwidth samples recorded on the window.
     *
     * @param maxSampleCount The maximum number of bandwidth samples recorded on the
     * sliding window.
     * @param percentile The percentile of the bandwidth samples used as the estimate.
     */
    data class SlidingPercentile(
        val maxSampleCount: Int = 5,
        val percentile: Double = 0.7
    ) : BandwidthEstimationMode {
        /**
         * Contents hold no file descriptors, so this reports 0.
         */
        override fun describeContents(): Int = 0

        /**
         * Field order must match createFromParcel: first the Int, then the Double.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(maxSampleCount)
            dest.writeDouble(percentile)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SlidingPercentile> {
                override fun createFromParcel(parcel: Parcel): SlidingPercentile {
                    // Reads are in write order; changing either side alone corrupts the fields.
                    return SlidingPercentile(parcel.readInt(), parcel.readDouble())
                }

                override fun newArray(size: Int): Array<SlidingPercentile?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Exponential moving average based bandwidth estimation mode.
     *
     * @param smoothingFactor The smoothing factor of the exponential moving average.
     */
    data class ExponentialWeightedAverage(
        val smoothingFactor: Double
    ) : BandwidthEstimationMode {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the one field is written; createFromParcel reads it back.
            dest.writeDouble(smoothingFactor)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ExponentialWeightedAverage> {
                override fun createFromParcel(parcel: Parcel): ExponentialWeightedAverage {
                    return ExponentialWeightedAverage(parcel.readDouble())
                }

                override fun newArray(size: Int): Array<ExponentialWeightedAverage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
