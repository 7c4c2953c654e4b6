/*
 * Menu state held in Compose snapshot state, so writing items or selected recomposes whatever
 * reads them.
 */
package app.ui.menu

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.navigation3.TopLevelNavigationItem

/** The menu's items and which one is selected. */
class NavigationState(items: List<TopLevelNavigationItem> = emptyList()) {
    var items by mutableStateOf(items)
    /**
     * Starts as null; only select changes it, and select does not check that the item is in items.
     */
    var selected by mutableStateOf<TopLevelNavigationItem?>(null)
        private set

    fun select(item: TopLevelNavigationItem) {
        selected = item
    }
}
