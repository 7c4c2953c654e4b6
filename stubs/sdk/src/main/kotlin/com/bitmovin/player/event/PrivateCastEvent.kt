// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.event), which no registry serves.
package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event

sealed class PrivateCastEvent : Event() {
    /** The receiver's player state as the cast channel reports it (a = the raw state). */
    data class PlayerState(@JvmField val a: Any?) : PrivateCastEvent()
    class CastStopping : PrivateCastEvent()
}
