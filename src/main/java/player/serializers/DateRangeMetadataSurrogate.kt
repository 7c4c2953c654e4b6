/*
 * Holds date-range metadata for serialization; because type is @Required, "DATERANGE" is always
 * written and must appear in input when decoding.
 */
package player.serializers

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
internal data class DateRangeMetadataSurrogate(
    val id: String,
    val classLabel: String?,
    val startDate: Double,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val clientAttributes: MutableMap<String, String>,
    @Required val type: String = "DATERANGE",
)
