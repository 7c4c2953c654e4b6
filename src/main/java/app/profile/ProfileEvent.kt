package app.profile

/** What the profile screen sends to its view model, and what the view model sends back. */
sealed interface ProfileEvent

/** The user asked to sign out. */
data object LogoutClicked : ProfileEvent

/** The user turned downloading over Wi-Fi only on or off. */
data class DownloadOnlyOnWifiChanged(val enabled: Boolean) : ProfileEvent

/** Signing out succeeded; the screen leaves the profile. */
data object LogoutAction : ProfileEvent
