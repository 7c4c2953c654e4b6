package app.main

/** One-off events of the main view model for its host (the activity collects them). */
sealed interface AppEvent : MainEvent {
    /** The application came back to the foreground. */
    object EventSuccess : AppEvent

    /** The app is blocked at start; [message] says why. */
    data class InitialBlock(val message: String) : AppEvent
}
