/*
 * Tracking value pairing a URL with an optional, nullable identifier.
 */
package ad.events

data class Click(
    override val url: String,
    val id: String?
) : Tracking
