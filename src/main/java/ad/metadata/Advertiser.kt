/*
 * Value pair of optional advertiser name and id, with data-class equality.
 */
package ad.metadata

data class Advertiser(
    val name: String?,
    val id: String?
)
