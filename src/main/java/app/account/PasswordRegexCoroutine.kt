/*
 * Fetches the password rule response on the IO dispatcher, and failures are wrapped through
 * runCatchingWithLog.
 */
package app.account

import app1001.common.domain.model.login.PasswordRegexResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppRepository.getPasswordRegex(): Result<PasswordRegexResponse> =
    withContext(Dispatchers.IO) {
        runCatchingWithLog { remoteService.getPasswordRegex() }
    }
