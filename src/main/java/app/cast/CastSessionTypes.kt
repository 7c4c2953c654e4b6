package app.cast

/** The cast delegate's state of the session, as the main screen's cast effects read it. */
typealias SessionState = castmodel.CastUiState

/** The media being cast ([castmodel.MediaInfoState.EMPTY] when none). */
typealias CastMediaItem = castmodel.MediaInfoState

/** The receiver's player state. */
typealias CastPlaybackState = castmodel.PlayerState

/** The Cast connection state. */
typealias CastConnectionState = castmodel.CastState
