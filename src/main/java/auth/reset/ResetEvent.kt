package auth.reset

/** What the reset-password view model tells its host (ConditionalActionCollector kind 2). */
sealed interface ResetEvent {
    /** The screen is done and leaves. */
    data object Closed : ResetEvent
}
