/*
 * Serializable key, regex and flags strings; absent fields decode as empty.
 */
package app1001.common.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class PasswordRegexRule(
    val key: String = "",
    val regex: String = "",
    val flags: String = "",
)
