package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Content for an informational popup: the popup title, body text and
 * label for the button.
 */
@Serializable
data class InfoPopup(
    val title: String? = "",
    val body: String? = "",
    val buttonLabel: String? = ""
)
