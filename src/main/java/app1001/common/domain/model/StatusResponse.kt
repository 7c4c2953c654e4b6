/*
 * Serializable reply carrying a status and an error text, either possibly null.
 */
package app1001.common.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(
    val status: String?,
    val error: String?
)
