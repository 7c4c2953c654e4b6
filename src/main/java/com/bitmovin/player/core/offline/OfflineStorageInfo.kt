/*
 * Parcels the settings for an offline storage location: optional raw bytes, a cache directory, an
 * optional storage directory, a persistence flag and a trailing parcelable slot that is written
 * empty. createFromParcel reads the fields back in exactly this order and throws if the trailing
 * slot is non-null. Both directories travel as Serializable File objects.
 */
package com.bitmovin.player.core.offline

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import java.io.File

internal class OfflineStorageInfo(
    val data: ByteArray?,
    val cacheDirectory: File,
    val storageDirectory: File?,
    val persistent: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(data)
        dest.writeSerializable(cacheDirectory)
        dest.writeSerializable(storageDirectory)
        // The flag is written as 1 or 0, and reading treats any non-zero int as true.
        dest.writeInt(if (persistent) 1 else 0)
        // The empty slot comes last, so it must also be read last, after the flag.
        dest.writeParcelable(null, flags)
    }

    companion object CREATOR : Parcelable.Creator<OfflineStorageInfo> {
        override fun createFromParcel(parcel: Parcel): OfflineStorageInfo {
            val data = parcel.createByteArray()
            // The cast is to a non-null File, so reading a null here throws instead of producing
            // an instance without a cache directory.
            val cacheDirectory = parcel.readSerializable() as File
            val storageDirectory = parcel.readSerializable() as File?
            val persistent = parcel.readInt() != 0

            val classLoader = OfflineStorageInfo::class.java.classLoader
            // API 33 and above use the typed ParcelCompat read, and older levels use the
            // class-loader read.
            val trailing = if (Build.VERSION.SDK_INT >= 33) {
                ParcelCompat.readParcelable(parcel, classLoader, Parcelable::class.java) as Parcelable?
            } else {
                parcel.readParcelable<Parcelable?>(classLoader)
            }
            if (trailing != null) {
                // This slot is always written empty
                throw ClassCastException()
            }

            return OfflineStorageInfo(
                data = data,
                cacheDirectory = cacheDirectory,
                storageDirectory = storageDirectory,
                persistent = persistent
            )
        }

        override fun newArray(size: Int): Array<OfflineStorageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
