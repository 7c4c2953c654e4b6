package errors

/** The cast failure the main screen shows: [app.cast.CastError]. */
typealias CastError = app.cast.CastError
