/*
 * Value pair holding an optional survey uri and type, compared by value.
 */
package ad.metadata

data class AdSurvey(
    val uri: String?,
    val type: String?
)
