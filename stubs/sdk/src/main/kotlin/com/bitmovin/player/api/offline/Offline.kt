// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.offline), which no registry serves.
package com.bitmovin.player.api.offline

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType

/** A source played from downloaded files: s = certificate, t/u = licence file paths, v = fully downloaded. */
class OfflineSourceConfig(
    url: String,
    type: SourceType,
    @JvmField val s: ByteArray?,
    @JvmField val t: String?,
    @JvmField val u: String?,
    @JvmField val v: Boolean,
) : SourceConfig(url, type)

/** Maps a track to the resource name it is stored under. */
fun interface ResourceIdentifierCallback {
    fun createResourceIdentifier(trackType: Any?, trackId: String): String
}
