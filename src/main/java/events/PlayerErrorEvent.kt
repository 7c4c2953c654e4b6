package events

import com.bitmovin.player.api.event.PlayerEvent

/** An error the player reports. */
typealias PlayerErrorEvent = PlayerEvent.Error
