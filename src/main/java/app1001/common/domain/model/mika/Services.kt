/*
 * Three serializable service URLs; any absent when decoding becomes an empty string.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class Services(
    val favoritesServiceUrl: String = "",
    val imageResizerServiceUrl: String = "",
    val middlewareServiceUrl: String = ""
)
