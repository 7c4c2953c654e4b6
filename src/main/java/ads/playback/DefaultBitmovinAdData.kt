/*
 * AdData value holding a mime type and bitrates, each possibly null.
 */
package ads.playback

import adapi.AdData

data class DefaultBitmovinAdData(
    override val mimeType: String?,
    override val bitrate: Int?,
    override val minBitrate: Int?,
    override val maxBitrate: Int?,
) : AdData
