package events

import com.bitmovin.player.api.event.SourceEvent

/** A warning a source reports. */
typealias SourceWarningEvent = SourceEvent.Warning
