/*
 * Groups optional ids with one optional and a non-null list of universal ad ids.
 */
package ad.metadata

data class Creative(
    val id: String?,
    val adId: String?,
    val universalAdId: UniversalAdId?,
    val universalAdIds: List<UniversalAdId>
)
