package app.main

/**
 * A switch of the main screen was turned on or off.
 */
data class ToggleChanged(val enabled: Boolean) : MainEvent
