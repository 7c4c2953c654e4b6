package app.setup

/** Signals that the source and its tracks are set up. */
object SourceAndTracks
