package app.cast

/** A failure to start casting, reported to the main screen through SetCastStateError. */
interface CastError
