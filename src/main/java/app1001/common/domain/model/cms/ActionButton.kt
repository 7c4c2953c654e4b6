/*
 * Serializable button label; it has no default, so decoding requires it.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class ActionButton(val label: String)
