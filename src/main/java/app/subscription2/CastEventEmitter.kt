package app.subscription2

/** The emitter of the cast session's private events (PrivateCastEvent). */
class CastEventEmitter : EventEmitter()
