package splash

/** What the splash screen reports to its view model, and what the view model tells the screen. */
sealed interface SplashEvent {
    /** The intro animation has played to its end (or was dismissed). */
    data object AnimationCompleted : SplashEvent

    /** The splash is done: the account request and the animation have both completed. */
    data object Closed : SplashEvent
}

/** The event a dismissed splash animation sends (SplashDismissAction). */
val SplashDismissed: SplashEvent = SplashEvent.AnimationCompleted
