/*
 * Holds a required system name with an optional version string, compared by value.
 */
package ad.metadata

data class AdSystem(
    val name: String,
    val version: String?
)
