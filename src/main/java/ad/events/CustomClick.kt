/*
 * Same fields as Click, but as its own type, so a CustomClick never equals a Click.
 */
package ad.events

data class CustomClick(
    override val url: String,
    val id: String?
) : Tracking
