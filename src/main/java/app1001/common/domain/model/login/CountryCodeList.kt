/*
 * Wraps country entries under a "list" key, defaulting to empty.
 */
package app1001.common.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class CountryCodeList (
    val list: List<CountryCode> = listOf()
)
