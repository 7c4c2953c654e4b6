package settings

/** What the settings screen's dialog host sends to its view model. */
sealed interface SettingsEvent {
    /** The user asked for the settings dialog. */
    data object DialogRequested : SettingsEvent
}
