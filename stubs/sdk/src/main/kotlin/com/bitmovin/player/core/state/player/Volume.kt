// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.core.state.player), which no registry serves.
package com.bitmovin.player.core.state.player

data class Volume(val volume: Int, val isMuted: Boolean)
