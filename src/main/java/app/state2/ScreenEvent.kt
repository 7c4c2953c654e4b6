package app.state2

/** What a screen's view model tells its host (ConditionalActionCollector kind 1). */
sealed interface ScreenEvent {
    /** The screen is done and leaves. */
    data object Closed : ScreenEvent
}
