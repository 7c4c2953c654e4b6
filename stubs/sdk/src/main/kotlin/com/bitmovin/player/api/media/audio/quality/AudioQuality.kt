// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.media.audio.quality), which no registry serves.
package com.bitmovin.player.api.media.audio.quality

data class AudioQuality(
    val id: String,
    val label: String?,
    val bitrate: Int,
    val averageBitrate: Int,
    val peakBitrate: Int,
    val codec: String?,
)
