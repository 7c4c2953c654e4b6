/*
 * Fetches the active subscription from the remote service; exceptions reach the caller.
 */
package app.account

suspend fun UserDataRepository.loadConfig(): NetworkODINResponse =
    remoteService.getActiveSubscription()
