package app.main

/**
 * The premium gate of a details screen, for a signed-in user without a package: shows ([skip]
 * true) the subscription info.
 */
data class SkipEffect(val skip: Boolean) : MainEvent
