// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.drm), which no registry serves.
package com.bitmovin.player.api.drm

/** Turns the DRM key request message into the message sent to the licence server. */
fun interface PrepareMessageCallback {
    fun prepareMessage(keyMessage: ByteArray): ByteArray
}
