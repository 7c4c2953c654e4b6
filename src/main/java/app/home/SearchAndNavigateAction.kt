/*
 * Pairs a navigation step with a MainEvent report for the search, subscribe and upgrade entry
 * points.
 */
package app.home

import app.main.MainEvent
import app.navigation.AppNavigator

internal class SearchAndNavigateAction(
    private val onEvent: (MainEvent) -> Any?,
    private val navigator: AppNavigator,
    private val variant: Int
) : () -> Unit {

    /**
     * The argument order is swapped relative to the primary constructor, and the variant is fixed
     * at 0, the search case.
     */
    constructor(navigator: AppNavigator, onEvent: (MainEvent) -> Any?) : this(onEvent, navigator, 0)

    override fun invoke() {
        when (variant) {
            // Search navigates before reporting its event. Variants 1 and 2 report first and then
            // open the subscriptions screen.
            0 -> {
                navigator.navigate("search", false)
                onEvent.invoke(MainEvent.SearchClicked)
            }
            1 -> {
                onEvent.invoke(MainEvent.SubscribeClicked)
                navigator.navigateToSubscriptions()
            }
            else -> {
                onEvent.invoke(MainEvent.UpgradeClicked)
                navigator.navigateToSubscriptions()
            }
        }
    }
}
