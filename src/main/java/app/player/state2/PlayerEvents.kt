package app.player.state2

/** Retry loading the stream after a connection error. */
data object ConnectionRetryAction : PlayerEvent

/** The error dialog was dismissed. */
data object DismissErrorDialog : PlayerEvent

/** The settings (tracks) sheet was dismissed. */
data object DismissPlayerSettings : PlayerEvent

/** Playback was stopped by the user (the screen is left). */
data object PlaybackStopped : PlayerEvent

/** Close the player: as an event from the screen, and as the command the activity finishes on. */
data object PlayerCommandClose : PlayerEvent, PlayerCommand

/** Nothing to do. */
data object PlayerIdle : PlayerEvent

/** Open the settings (tracks) sheet. */
data object PlayerSettingsRequest : PlayerEvent

/** Release the playback session (the screen is destroyed). */
data object ReleaseSession : PlayerEvent

/** Play the current media again from the start. */
data object RestartPlayback : PlayerEvent

/** Report the watched position to the backend. */
data object SaveProgress : PlayerEvent

/** Seek ten seconds back. */
data object SkipBackward : PlayerEvent

/** Seek ten seconds forward. */
data object SkipForward : PlayerEvent

/** Play when paused, pause when playing. */
data object TogglePlayPause : PlayerEvent
