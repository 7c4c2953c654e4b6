package auth.password

/** What the password view model tells its host (ConditionalActionCollector kinds above 5). */
sealed interface PasswordEvent {
    /** The screen is done and leaves. */
    data object Closed : PasswordEvent
}
