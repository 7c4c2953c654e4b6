/*
 * Carries the Widevine callbacks across a Parcel. Writing and reading both delegate entirely to
 * WidevineCallbacks, so the parcel holds only the Widevine layout with nothing of its own.
 */
package com.bitmovin.player.core.drm

import android.os.Parcel
import android.os.Parcelable

internal data class DrmCallbacks(
    val widevine: WidevineCallbacks
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        widevine.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<DrmCallbacks> {
        override fun createFromParcel(parcel: Parcel): DrmCallbacks {
            // Reads from the position where writeToParcel began, since no field comes before the
            // Widevine data.
            return DrmCallbacks(
                WidevineCallbacks.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DrmCallbacks?> {
            return arrayOfNulls(size)
        }
    }
}
