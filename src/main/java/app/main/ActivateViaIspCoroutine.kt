/*
 * Looks up the subscription's payment-method ISP name, empty when absent, and emits an activation
 * effect once it resolves.
 */
package app.main

import app1001.common.domain.model.isp.ISPActivationEffect

private suspend fun MainViewModel.activateViaIspCoroutine() {
    val ispName = subscription.value.paymentMethod?.ispName.orEmpty()
    ispResolver.fetchIspName(ispName).onSuccess { resolved ->
        ispActivationEvents.emitWith(ISPActivationEffect.OnActivateViaIsp(resolved))
    }
}
