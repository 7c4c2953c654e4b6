/*
 * Value pair of an optional id registry and its optional value.
 */
package ad.metadata

data class UniversalAdId(
    val idRegistry: String?,
    val value: String?
)
