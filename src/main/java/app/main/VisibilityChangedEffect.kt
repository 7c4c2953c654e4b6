package app.main

/** The main screen's content became visible (true) or hidden (false). */
data class VisibilityChangedEffect(val visible: Boolean) : MainEvent
