package app.details

/**
 * Holds the player actions shown for a details page; EMPTY is the initial value.
 */
data class ActionsViewState(val actions: List<PlayerAction>) {
    companion object {
        val EMPTY = ActionsViewState(listOf())
    }
}
