// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.event.data), which no registry serves.
package com.bitmovin.player.api.event.data

import com.bitmovin.player.api.source.Source

/** A position in a source, as seek events report it. */
data class SeekPosition(val source: Source, val time: Double)

/** What a cast event carries: the playback position and the receiving device. */
data class CastPayload(val currentTime: Double, val deviceName: String?, val type: String? = null)
