// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.media.video.quality), which no registry serves.
package com.bitmovin.player.api.media.video.quality

data class VideoQuality(
    val id: String,
    val label: String?,
    val bitrate: Int,
    val averageBitrate: Int,
    val peakBitrate: Int,
    val codec: String?,
    val frameRate: Float,
    val width: Int,
    val height: Int,
) {
    val a: String get() = id
    val b: String? get() = label
    val c: Int get() = bitrate
    val d: Int get() = averageBitrate
    val e: Int get() = peakBitrate
    val f: String? get() = codec
    val g: Float get() = frameRate
    val h: Int get() = width
    val i: Int get() = height
}
