/*
 * Asks the remote service for account status; success means status equals "ok".
 */
package app.account

internal suspend fun UserDataRepository.getAccountStatus(authToken: String): Result<Boolean> =
    runCatchingWithLog {
        val result = getRemoteService().postStatus(authToken)
        result.status == "ok"
    }
