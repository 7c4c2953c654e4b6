package app.main

/** The La Liga popup was left: [closed] when closed, false when its confirm button was tapped. */
data class ActionFlag(val closed: Boolean) : MainEvent
