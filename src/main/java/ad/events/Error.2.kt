package ad.events

/**
 * Tracking event that carries only its url.
 */
data class Error(override val url: String): Tracking
