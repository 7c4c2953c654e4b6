/*
 * Sends the user toward subscription screens. The variant chooses the target and how mutableState
 * is read.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.R
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem as BottomBarItem
import app.ui.dialogs.PopupMessage
import app.ui.dialogs.PopupType
import app1001.common.domain.model.subscription.isFree

internal class PremiumAction(
    private val navigator: AppNavigator,
    private val state: State<*>,
    private val mutableState: MutableState<Any?>,
    private val variant: Int
) : () -> Unit {

    /**
     * The argument order differs from the primary constructor, and variant is set to 3, which
     * takes the else branch.
     */
    constructor(navigator: AppNavigator, mutableState: MutableState<Any?>, state: State<*>) :
        this(navigator, state, mutableState, 3)

    override fun invoke() {
        when (variant) {
            0, 1 -> {
                val loggedIn = isUserLoggedIn(state)
                navigator.navigateToSubscription(contentTypeValue(mutableState), loggedIn)
            }
            // Here state must hold a list of bottom-bar items and mutableState a PopupMessage.
            // After navigating to the first item with clearPremium, the message is replaced by a
            // copy carrying the subscription-required text and PopupType.Error.
            2 -> {
                val route = ((state.value as List<*>).first() as BottomBarItem).route
                navigator.navigateToBottomBarRoute(route, BottomBarNavOptions.clearPremium)
                val message = mutableState.value as PopupMessage
                mutableState.value = message.copy(R.string.subscription_required_message, PopupType.Error)
            }
            else -> {
                val free = isFree(contentTypeValue(mutableState))
                if (!free) {
                    navigator.navigateToSubscriptions()
                } else {
                    val loggedIn = isUserLoggedIn(state)
                    navigator.navigateToSubscription(
                        (mutableState.value as Number).toInt(), loggedIn,
                        source = "subscription_destination_deeplink"
                    )
                }
            }
        }
    }
}
