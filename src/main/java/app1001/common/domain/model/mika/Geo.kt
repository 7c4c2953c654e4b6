/*
 * Serializable geo data: missing fields default to empty or false, and JSON key exclude_countries
 * maps to excludeCountries.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Geo(
    val countries: List<String> = emptyList(),
    @SerialName("exclude_countries")
    val excludeCountries: Boolean = false,
    val restricted: Boolean = false
)
