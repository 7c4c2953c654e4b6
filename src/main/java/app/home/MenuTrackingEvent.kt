/*
 * Fills in an analytics event for a menu selection. The event name depends on the selectedMenuItem
 * code, and menuTitle is set to the selected item's title in every branch.
 */
package app.home

import app.analytics2.AnalyticsEvent
import app.navigation3.TopLevelNavigationItem

internal class MenuTrackingEvent(
    private val selectedMenuItem: Int,
    private val menuSelected: TopLevelNavigationItem,
) : (AnalyticsEvent) -> Unit {
    override fun invoke(analyticsEvent: AnalyticsEvent) {
        // 0 gives homepage.enter-page and 1 gives screen.change. Any other value, negatives
        // included, gives action.click.menu.
        when (selectedMenuItem) {
            0 -> {
                analyticsEvent.name = "homepage.enter-page"
                analyticsEvent.put("menuTitle", menuSelected.title)
            }

            1 -> {
                analyticsEvent.name = "screen.change"
                analyticsEvent.put("menuTitle", menuSelected.title)
            }

            else -> {
                analyticsEvent.name = "action.click.menu"
                analyticsEvent.put("menuTitle", menuSelected.title)
            }
        }
    }
}
