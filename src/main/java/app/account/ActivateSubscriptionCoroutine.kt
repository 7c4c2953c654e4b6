/*
 * Passes the activation request straight to the remote service, and exceptions reach the caller.
 */
package app.account

import app1001.common.domain.model.subscription.ActivateSubscriptionRequest

suspend fun UserDataRepository.activateSubscription(
    body: ActivateSubscriptionRequest
): NetworkODINResponse = remoteService.activateSubscription(body)
