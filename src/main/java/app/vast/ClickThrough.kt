/*
 * Click-through URL with an optional identifier.
 */
package app.vast

data class ClickThrough(
    val id: String?,
    val url: String
)
