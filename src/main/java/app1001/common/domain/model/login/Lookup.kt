/*
 * Serializable holder for one optional carrier string, null when absent.
 */
package app1001.common.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class Lookup(
    val carrier: String? = null,
)
