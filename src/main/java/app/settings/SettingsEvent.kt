package app.settings

/** What the settings screen sends to its view model. */
sealed interface SettingsEvent

/** Starts the short wait after which the countdown state goes back to zero. */
data object StartCountdown : SettingsEvent

/** Refreshes the session and then the subscription shown. */
data object RefreshSession : SettingsEvent

/** The user confirmed deleting the account: it is signed out and its data on the device cleared. */
data object DeleteAccount : SettingsEvent

/** Five on/off settings of the screen, all off at the start. */
data class FlagsState(
    val first: Boolean,
    val second: Boolean,
    val third: Boolean,
    val fourth: Boolean,
    val fifth: Boolean,
)
