package com.bitmovin.player.core.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.offline.OfflineContent
import parceling.readOfflineContent

/**
 * Creates an [OfflineContent] from a parcel; if the first read fails, the parcel is rewound and
 * read again in the serializable format.
 */
internal object OfflineContentCreator : Parcelable.Creator<OfflineContent> {
    /**
     * The parcel position is saved before the first attempt so a failed partial read can be
     * rewound.
     */
    override fun createFromParcel(input: Parcel): OfflineContent {
        val start = input.dataPosition()

        return try {
            input.readOfflineContent(fromSerializable = false)
        } catch (e: Exception) {
            // Rewinding is required because the failed read may have consumed bytes; without it
            // the second read would start mid-record.
            input.setDataPosition(start)
            input.readOfflineContent(fromSerializable = true)
        }
    }

    override fun newArray(size: Int): Array<OfflineContent?> {
        return arrayOfNulls(size)
    }
}
