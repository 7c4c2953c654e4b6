/*
 * Carries login token strings; a missing key decodes as empty, an explicit null as null.
 */
package app1001.common.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokensResponse(
    val authToken: String? = "",
    val refreshToken: String? = "",
    val resetToken: String? = ""
)
