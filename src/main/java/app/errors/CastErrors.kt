package app.errors

import app.cast.CastError

/** The stream or its token could not be loaded for casting. */
object CastLoadError : CastError

/** The token is valid but the stream has no URL to cast. */
object EmptyStreamUrlError : CastError
