/*
 * Checks whether a phone number has a password set, treating 404 as none.
 */
package app.account

import app1001.common.service.login.model.PasswordStateResponse
import io.ktor.client.plugins.ResponseException
import io.ktor.http.HttpStatusCode

internal suspend fun AppRepository.getPasswordState(phone: String): Result<Boolean> =
    runCatchingWithLog {
        // E.g. "15551234567" becomes "+15551234567"; a leading "+" is kept unchanged.
        val phoneApi = if (phone.startsWith("+")) phone else "+$phone"
        val response: PasswordStateResponse = getRemoteService().requestPasswordReset(phoneApi)
        response.passwordSet ?: false
    }.recoverCatching { error ->
        // Only this response status is turned into a false result
        if (error !is ResponseException || error.response.status != HttpStatusCode.NotFound) {
            // recoverCatching turns this rethrow into a failed Result.
            throw error
        }
        false
    }
