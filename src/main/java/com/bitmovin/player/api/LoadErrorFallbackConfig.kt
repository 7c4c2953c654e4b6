package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import java.io.Serializable

/**
 * Configures for which load errors no fallback should be triggered.
 */
sealed interface LoadErrorFallbackConfig : Parcelable {
    /**
     * Defines a list of HTTP status codes.
     * @param statusCodes The HTTP status codes for which no fallback should be triggered.
     */
    data class HttpStatusCode(
        val statusCodes: List<Int>
    ) : LoadErrorFallbackConfig {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The size is written first, so the reader knows how many Ints follow. An empty list
            // writes only 0.
            dest.writeInt(statusCodes.size)
            statusCodes.forEach(dest::writeInt)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<HttpStatusCode> {
                override fun createFromParcel(parcel: Parcel): HttpStatusCode {
                    // The size read here sets both the capacity and the loop count, which must
                    // match the count written.
                    val size = parcel.readInt()
                    val list = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        list.add(parcel.readInt())
                    }
                    return HttpStatusCode(list)
                }

                override fun newArray(size: Int): Array<HttpStatusCode?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Defines a custom callback for load errors.
     *
     * When parceled, the [callback] is written as a [Serializable].
     *
     * @param callback The callback called for a load error.
     */
    data class Custom(
        val callback: (loadInfo: LoadErrorInfo?) -> Boolean
    ) : LoadErrorFallbackConfig {
        /**
         * Contents hold no file descriptors, so this reports 0.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Throws ClassCastException if the callback lambda does not implement Serializable.
            dest.writeSerializable(callback as Serializable)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Custom> {
                override fun createFromParcel(parcel: Parcel): Custom {
                    @Suppress("UNCHECKED_CAST")
                    return Custom(parcel.readSerializable() as (LoadErrorInfo?) -> Boolean)
                }

                override fun newArray(size: Int): Array<Custom?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
