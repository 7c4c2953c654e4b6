/*
 * Carries an optional prepare-message callback across a Parcel as two parcelable slots: the
 * callback first, then a license slot that is always written null. Reading takes both slots in
 * that order. On API 33 and above it uses the typed ParcelCompat read, and below that the
 * class-loader read. It throws if the license slot holds anything.
 */
package com.bitmovin.player.core.drm

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import callback.PrepareMessageCallback
import androidx.core.os.ParcelCompat

internal data class WidevineCallbacks(
    val prepareMessageCallback: PrepareMessageCallback?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Hashes only the one held field, matching data-class equality on it; a null callback hashes
     * to 0.
     */
    override fun hashCode(): Int {
        // The always empty license callback slot adds nothing to the hash
        return (prepareMessageCallback?.hashCode() ?: 0) * 31
    }

    override fun toString(): String {
        return "WidevineCallbacks(prepareMessageCallback=$prepareMessageCallback, prepareLicenseCallback=null)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A callback that is not Parcelable becomes null through the safe cast, so after a round
        // trip it comes back as null.
        dest.writeParcelable(prepareMessageCallback as? Parcelable, flags)
        dest.writeParcelable(null, flags)
    }

    companion object CREATOR : Parcelable.Creator<WidevineCallbacks> {
        override fun createFromParcel(parcel: Parcel): WidevineCallbacks {
            val classLoader = WidevineCallbacks::class.java.classLoader
            // The value read is cast to PrepareMessageCallback, so a parcelable of any other type
            // throws ClassCastException here.
            val prepareMessageCallback = (if (Build.VERSION.SDK_INT >= 33) {
                ParcelCompat.readParcelable(parcel, classLoader, Parcelable::class.java) as Parcelable?
            } else {
                parcel.readParcelable<Parcelable?>(classLoader)
            }) as PrepareMessageCallback?
            val licenseCallback = if (Build.VERSION.SDK_INT >= 33) {
                ParcelCompat.readParcelable(parcel, classLoader, Parcelable::class.java) as Parcelable?
            } else {
                parcel.readParcelable<Parcelable?>(classLoader)
            }
            if (licenseCallback != null) {
                // The license callback slot is always written empty
                throw ClassCastException()
            }

            return WidevineCallbacks(prepareMessageCallback)
        }

        override fun newArray(size: Int): Array<WidevineCallbacks?> {
            return arrayOfNulls(size)
        }
    }
}
