/*
 * Serializable page model where every field defaults to empty, so decoding tolerates missing keys
 * and EntitledPage() builds a blank page.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class EntitledPage(
    val id: String = "",
    val title: String = "",
    val template: Page.Template = Page.Template.EMPTY,
    val contentText: String = "",
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap()
)
