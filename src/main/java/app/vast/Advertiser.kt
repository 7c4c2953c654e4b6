/*
 * Advertiser record with a required name and an optional id.
 */
package app.vast

data class Advertiser(
    val id: String?,
    val name: String
)
