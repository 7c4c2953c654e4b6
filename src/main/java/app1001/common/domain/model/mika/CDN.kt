/*
 * Serializable CDN entry whose url and name decode as empty strings when absent.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class CDN(
    val url: String = "",
    val name: String = "",
)
