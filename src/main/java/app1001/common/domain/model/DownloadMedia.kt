/*
 * Media entry for a downloaded asset, adding its local downloadPath; progress starts at zero
 * seconds.
 */
package app1001.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadMedia(
    override val asset: MediaAsset,
    override val progressInSeconds: Int = 0,
    val downloadPath: String,
) : Media(), Parcelable
