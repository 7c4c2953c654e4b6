/*
 * Serializable message plus rule list; missing fields decode as empty.
 */
package app1001.common.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class PasswordRegexResponse(
    val message: String = "",
    val data: List<PasswordRegexRule> = emptyList(),
)
