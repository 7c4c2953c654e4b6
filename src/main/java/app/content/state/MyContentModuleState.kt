/*
 * One tab of content: a title resource id (-1 when unset), its items, a loading flag and a
 * template.
 */
package app.content.state

import app1001.common.domain.model.cms.Container

data class MyContentModuleState(
    val tabTitle: Int = -1,
    val items: List<Any> = emptyList(),
    val isLoading: Boolean = false,
    val template: Container.Template = Container.Template.Carousel(
        Container.ItemType.Portrait
    ),
)
