// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.decoder), which no registry serves.
package com.bitmovin.player.api.decoder

class DecoderConfig {
    override fun equals(other: Any?): Boolean = other is DecoderConfig
    override fun hashCode(): Int = 0
}
