/*
 * Parcels the DRM callbacks after an empty leading slot. writeToParcel writes a null parcelable
 * and then the DrmCallbacks data. createFromParcel reads that slot, throws if it is non-null, and
 * reads DrmCallbacks from the bytes that follow.
 */
package com.bitmovin.player.core.drm

import android.os.Parcel
import android.os.Parcelable

internal data class OfflineContentCallbacks(
    val drmCallbacks: DrmCallbacks
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The slot is shown as null because no value for it is ever held or written.
     */
    override fun toString(): String {
        return "OfflineContentCallbacks(resourceIdentifierCallback=null, drmCallbacks=$drmCallbacks)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The null must come before the DRM data. Reading takes them in the same order, so
        // swapping them would misalign both reads.
        dest.writeParcelable(null, flags)
        drmCallbacks.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<OfflineContentCallbacks> {
        override fun createFromParcel(parcel: Parcel): OfflineContentCallbacks {
            val drmCallbacks = if (parcel.readParcelable<Parcelable?>(
                    OfflineContentCallbacks::class.java.classLoader
                ) != null
            ) {
                // The resource identifier callback slot is always written empty
                throw ClassCastException()
            } else {
                DrmCallbacks.createFromParcel(parcel)
            }
            return OfflineContentCallbacks(drmCallbacks)
        }

        override fun newArray(size: Int): Array<OfflineContentCallbacks?> {
            return arrayOfNulls(size)
        }
    }
}
