package app.home

import V.Q0_2
import app.navigation.AppNavigator
import app.tabs.BottomBarItem

internal class PlanSelectAction(
    private val navigator: AppNavigator,
    private val destinations: Q0_2<*>,
    private val variant: Int
) : () -> Unit {
    /**
     * All three variants navigate to the route taken from the current destinations value. They
     * differ only in the options object passed along.
     */
    override fun invoke() {
        when (variant) {
            // The route is read again on every click, so it follows later changes to destinations.
            0 -> navigator.navigateToBottomBarRoute(
                (Nc.o_2.I0(destinations.value as te.c_2<*>) as BottomBarItem).route,
                BottomBarNavOptions.clearPlanFirst
            )
            1 -> navigator.navigateToBottomBarRoute(
                (Nc.o_2.I0(destinations.value as te.c_2<*>) as BottomBarItem).route,
                BottomBarNavOptions.clearPlanSecond
            )
            else -> navigator.navigateToBottomBarRoute(
                (Nc.o_2.I0(destinations.value as te.c_2<*>) as BottomBarItem).route,
                BottomBarNavOptions.clearPlanThird
            )
        }
    }
}
