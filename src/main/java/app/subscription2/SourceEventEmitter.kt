/*
 * An event emitter for one source that can hold a link to its player's emitter.
 */
package app.subscription2

/**
 * A source's own event emitter; playerEventEmitter is the emitter of the player the source is
 * attached to (set when the source's components are built).
 */
class SourceEventEmitter : EventEmitter() {
    var playerEventEmitter: EventEmitter? = null
}
