package app.account

/**
 * Requests the ISP activation status from the remote service.
 *
 * @return Result<Boolean> - Whether the returned status is "ok", or the logged failure.
 */
suspend fun AppRepository.SubscriptionStatusCheck(): Result<Boolean> = runCatchingWithLog {
    // Any status other than exactly "ok", including a different letter case, yields false.
    val response = remoteService.fetchIspActivationStatus()

    // Perform the logic on the response to get the subscription status
    val subscriptionStatus = response.status == "ok"

    subscriptionStatus
}
