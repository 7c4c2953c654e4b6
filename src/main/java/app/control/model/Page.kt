/*
 * Describes a serializable page in which every field has an empty default, so decoding can omit
 * any field; the serial name stays fixed whatever the Kotlin package.
 */
package app.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app1001.common.data.control.model.Page")
data class Page(
    val id: String = "",
    val title: String = "",
    val template: PageTemplate = PageTemplate.EMPTY,
    val contentText: String = "",
    val menuItems: List<NavMenu> = emptyList(),
    val containerList:List<Container> = emptyList(),
    val colorsMap:Map<String,Long> = emptyMap(),
) {
    companion object {
        /**
         * A shared all-default instance, equal by data-class equality to any argument-free Page().
         */
        val DEFAULT = Page()
    }
}
