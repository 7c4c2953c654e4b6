/*
 * Routes the paywall view model's effects to a callback. The call suspends while it collects, so
 * it belongs in its own effect or coroutine.
 */
package effects

import ag.PaywallNavigationEffect
import ag.PaywallViewModel

/**
 * Collects the voucher view model's one-off effects for as long as the calling effect runs:
 * a redemption that left the account on a free package runs [onPaywall].
 */
suspend fun collectVoucherEffects(viewModel: PaywallViewModel, onPaywall: () -> Unit) {
    viewModel.effects.collect { effect ->
        when (effect) {
            PaywallNavigationEffect -> onPaywall()
        }
    }
}
