/*
 * Serializable holder for a status and a token; either one decodes as null when missing.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class StarzplayContentTokenResponse(
    val status: String? = null,
    val token: String? = null,
)
