package state

/**
 * A request the main screen passes down to the tab it shows; [id] changes with every request, so
 * the same [type] asked twice is still a new request.
 */
data class HomeAction(val id: Int, val type: HomeActionType)

/** What a [HomeAction] asks of the tab. */
sealed interface HomeActionType {
    /** Nothing asked. */
    data object None : HomeActionType
}
