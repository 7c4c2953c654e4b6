// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.playlist), which no registry serves.
package com.bitmovin.player.api.playlist

data class PlaylistOptions(val preloadAllSources: Boolean = false)
