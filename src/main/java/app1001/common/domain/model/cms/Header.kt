package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * A header block holding a title, subtitle and description.
 *
 * @property title The main title.
 * @property subtitle An optional subtitle.
 * @property description Longer explanatory text.
 */
@Serializable
data class Header(
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null
)
