package app.home

import androidx.compose.runtime.State
import app.navigation3.TopLevelNavigationItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Builds the top menu list from the current state, inserting the "more" entry and keeping the
 * selection visible.
 */
internal class MenuItemsBuilder(
    private val menuItemsState: State<ImmutableList<TopLevelNavigationItem>>,
    private val selectedItem: TopLevelNavigationItem,
) : () -> ImmutableList<TopLevelNavigationItem> {
    override fun invoke(): ImmutableList<TopLevelNavigationItem> {
        var items = menuItemsState.value.toMutableList();
        // With more than five entries, the "more" item takes the fifth slot.
        if (items.size > 5) {
            // Inserted at index 4, so for example six entries become seven with the "more" item
            // fifth.
            items.add(4, moreNavigationMenu)
        }
        // An unlisted selection replaces the page id and route of the first entry.
        if (selectedItem !in items) {
            // Only the first entry changes; its title and other fields stay as they were.
            items = items.mapIndexed { index, item ->
                if (index == 0) item.copy(page = item.page.copy(id = selectedItem.page.id), route = selectedItem.route) else item
            }.toMutableList()
        }
        return items.toImmutableList();
    }
}
