/*
 * Carries an optional redirection URL; a missing or null key decodes to null.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class IspRedirectionResponse(
    val redirectionUrl: String? = null
)
