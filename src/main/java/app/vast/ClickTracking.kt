/*
 * Click-tracking URL with an optional id; VideoClicks also uses it for custom clicks.
 */
package app.vast

data class ClickTracking(
    val id: String?,
    val url: String
)
