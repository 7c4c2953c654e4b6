/*
 * Binds one navigation item to a click callback so it can be fired as a no-argument action.
 */
package app.more.ui

import app.navigation3.TopLevelNavigationItem

class OnItemClickAction(
    private val onClick: (TopLevelNavigationItem) -> Unit,
    private val item: TopLevelNavigationItem
) : () -> Unit {
    override fun invoke() {
        onClick(this.item)
    }
}
