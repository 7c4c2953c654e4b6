/*
 * Holds the arguments for a ContainerItems.ItemList call and replays them when invoked with a
 * Composer, ignoring the passed Int and setting bit 1 in the stored changedFlags.
 */
package app.page.ui

import analytics.AnalyticsEvent
import androidx.compose.runtime.Composer
import app1001.common.domain.model.cms.Container
import runtime.ComposeFlags

private class ItemListContent(
    val items: List<*>,
    val itemType: Container.ItemType,
    val trackBlock: (AnalyticsEvent) -> Unit,
    val content: () -> Unit,
    val index: Int,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        ContainerItems.ItemList(items, itemType, trackBlock, content, index, composer, ComposeFlags.updateChangedFlags(changedFlags or 1))
    }
}
