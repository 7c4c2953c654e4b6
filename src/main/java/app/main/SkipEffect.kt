package app.main

/** The premium gate was passed without opening the plans ([skip] true: the content is playable). */
data class SkipEffect(val skip: Boolean)
