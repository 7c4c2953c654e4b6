/*
 * Navigates to the route of the first bottom-bar item in destinations, passing one of three shared
 * option objects chosen by variant.
 */
package app.home

import androidx.compose.runtime.State
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem as BottomBarItem

internal class PlanSelectAction(
    private val navigator: AppNavigator,
    private val destinations: State<*>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // first() throws NoSuchElementException when the list is empty. The three option
            // objects all set inclusive and saveState to false, so the variants differ only in
            // which instance is passed.
            0 -> navigator.navigateToBottomBarRoute(
                ((destinations.value as List<*>).first() as BottomBarItem).route,
                BottomBarNavOptions.clearPlanFirst
            )
            1 -> navigator.navigateToBottomBarRoute(
                ((destinations.value as List<*>).first() as BottomBarItem).route,
                BottomBarNavOptions.clearPlanSecond
            )
            else -> navigator.navigateToBottomBarRoute(
                ((destinations.value as List<*>).first() as BottomBarItem).route,
                BottomBarNavOptions.clearPlanThird
            )
        }
    }
}
