/*
 * Holds a close button's label; it has no default, so decoding requires the field.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class CloseButton(
    val label: String
)
