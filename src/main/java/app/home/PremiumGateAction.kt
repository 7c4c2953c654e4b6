package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.navigation.AppNavigator
import app1001.common.domain.model.subscription.isFree
import app.analytics.EventCallback
import app.main.SkipEffect
import effects.SkipNone

// Opens the premium screen for the current content type. The [variant] selects the body:
//   0     report SkipNone, pop, then open the premium screen
//   else  report SkipEffect(true) when subscribed and the content is free,
//         otherwise open the premium screen
class PremiumGateAction(
    private val onResult: EventCallback,
    private val navigator: AppNavigator,
    private val subscribedFlag: State<Boolean>,
    private val contentType: MutableState<*>,
    private val variant: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            // The order matters: the callback fires first, then the pop, and the premium screen
            // opens last, so it is pushed onto the popped stack.
            0 -> {
                // invoke callback
                onResult.invoke(SkipNone)

                navigator.popIfDeep()

                // read subscribed & contentType
                val subscribed = MainScreen.readBooleanState(subscribedFlag)
                navigator.navigateToPremium(MainScreen.readIntState(contentType), subscribed)
            }

            1 -> {
                val subscribed = MainScreen.readBooleanState(subscribedFlag)
                // The content type is read again at each use rather than once, so both reads
                // follow the current state.
                if (subscribed && isFree(MainScreen.readIntState(contentType))) {
                    onResult.invoke(SkipEffect(true))
                } else {
                    // Otherwise open the premium screen
                    navigator.navigateToPremium(MainScreen.readIntState(contentType), subscribedFlag.value)
                }
            }

            // Variants 1, 2 and everything else run identical bodies.
            2 -> {
                val subscribed = MainScreen.readBooleanState(subscribedFlag)
                if (subscribed && isFree(MainScreen.readIntState(contentType))) {
                    onResult.invoke(SkipEffect(true))
                } else {
                    // Otherwise open the premium screen
                    navigator.navigateToPremium(MainScreen.readIntState(contentType), subscribedFlag.value)
                }
            }

            else -> {
                val subscribed = MainScreen.readBooleanState(subscribedFlag)
                if (subscribed && isFree(MainScreen.readIntState(contentType))) {
                    onResult.invoke(SkipEffect(true))
                } else {
                    // Otherwise open the premium screen
                    navigator.navigateToPremium(MainScreen.readIntState(contentType), subscribedFlag.value)
                }
            }
        }
    }
}
