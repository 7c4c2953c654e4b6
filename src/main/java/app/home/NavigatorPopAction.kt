package app.home

import app.navigation.AppNavigator

// Bound reference to [AppNavigator.popIfDeep]; every [variant] does the same.
class NavigatorPopAction(
    private val navigator: AppNavigator,
    private val variant: Int,
) : Function0<Unit> {
    /**
     * The variant is ignored, because every branch makes the same popIfDeep call.
     */
    override fun invoke() {
        when (variant) {
            0 -> navigator.popIfDeep()
            1 -> navigator.popIfDeep()
            2 -> navigator.popIfDeep()
            else -> navigator.popIfDeep()
        }
    }
}
