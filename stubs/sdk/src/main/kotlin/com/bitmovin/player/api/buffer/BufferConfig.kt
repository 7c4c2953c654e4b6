// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.buffer), which no registry serves.
package com.bitmovin.player.api.buffer

data class BufferConfig(
    val audioAndVideo: BufferMediaTypeConfig = BufferMediaTypeConfig(),
    val startupThreshold: Double = 2.5,
    val restartThreshold: Double = 5.0,
)

data class BufferMediaTypeConfig(val forwardDuration: Double = 50.0)
