package app1001.common.service.login.model

import kotlinx.serialization.Serializable

/**
 * Lookup information with an optional carrier
 */
@Serializable
data class Lookup(
    val carrier: String? = null
)
