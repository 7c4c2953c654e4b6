package events

import com.bitmovin.player.api.event.PlayerEvent

/** A warning the player reports (its code and message). */
typealias PlayerWarningEvent = PlayerEvent.Warning
