// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.advertising.vast), which no registry serves.
package com.bitmovin.player.api.advertising.vast

data class AdSystem(@JvmField val a: String, @JvmField val b: String? = null) {
    val name: String get() = a
    val version: String? get() = b
}
