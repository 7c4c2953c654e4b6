// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.offline), which no registry serves.
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.source.SourceConfig
import java.io.File

/** Content kept for offline playback: a = its source, b = root folder, c = content id. */
class OfflineContent(
    @JvmField val a: SourceConfig,
    @JvmField val b: String,
    @JvmField val c: String,
) : Parcelable {
    val sourceConfig: SourceConfig get() = a
    val rootFolder: String get() = b
    val contentID: String get() = c

    /** The folder the content's files are stored in. */
    val directory: File get() = File(b, c)
    fun getDirectoryPath(): String = directory.absolutePath

    override fun equals(other: Any?): Boolean = other is OfflineContent && other.a == a && other.b == b && other.c == c
    override fun hashCode(): Int = (c.hashCode() * 31 + b.hashCode()) * 31 + a.hashCode()
    override fun toString(): String = "OfflineContent(contentID=$c, rootFolder=$b, sourceConfig=$a)"

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(a, flags); dest.writeString(b); dest.writeString(c)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineContent> = object : Parcelable.Creator<OfflineContent> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(p: Parcel) = OfflineContent(
                p.readParcelable(SourceConfig::class.java.classLoader)!!, p.readString()!!, p.readString()!!)
            override fun newArray(size: Int): Array<OfflineContent?> = arrayOfNulls(size)
        }
    }
}
