package events

import com.bitmovin.player.api.event.SourceEvent

/** An error a source reports. */
typealias SourceErrorEvent = SourceEvent.Error
