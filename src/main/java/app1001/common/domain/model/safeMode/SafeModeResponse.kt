/*
 * Serializable safe-mode reply with a status string and an optional value.
 */
package app1001.common.domain.model.safeMode

import kotlinx.serialization.Serializable

@Serializable
data class SafeModeResponse(
    val status: String,
    val value: String?,
)
