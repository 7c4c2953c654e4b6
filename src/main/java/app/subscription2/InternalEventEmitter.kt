package app.subscription2

/** The emitter of events kept inside the player (not passed to the app's listeners). */
class InternalEventEmitter : EventEmitter()
