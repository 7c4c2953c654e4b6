// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.casting.data.caf), which no registry serves.
package com.bitmovin.player.casting.data.caf

data class CafSourceOptions(val withCredentials: Boolean = false, val manifestWithCredentials: Boolean = false)
