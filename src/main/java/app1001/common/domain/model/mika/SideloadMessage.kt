/*
 * Holds two serializable flags, each false when absent from decoded input.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class SideloadMessage(
    val active: Boolean = false,
    val dismissible: Boolean = false,
)
