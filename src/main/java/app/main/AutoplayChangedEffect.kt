package app.main

/** The user turned autoplay on (true) or off (false). */
data class AutoplayChangedEffect(val enabled: Boolean) : MainEvent
