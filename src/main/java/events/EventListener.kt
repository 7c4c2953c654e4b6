package events

/** A listener for one kind of player or source event. */
typealias EventListener<E> = com.bitmovin.player.api.event.EventListener<E>
