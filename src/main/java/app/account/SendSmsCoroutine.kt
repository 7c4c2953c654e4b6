/*
 * Requests an SMS code for a phone number on the IO dispatcher and maps the reply to a domain
 * response. Failures are rethrown as login errors, which runCatchingWithLog then wraps.
 */
package app.account

import app1001.common.service.login.model.AuthApiError
import app1001.common.service.login.model.AuthLoginError
import app.stream.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserDataRepository.sendSms(
    phone: String
): Result<SendSmsResponse> = withContext(Dispatchers.IO) {
    runCatchingWithLog {
        try {
            // A missing plus is prefixed, so "441234" becomes "+441234"; an empty phone becomes
            // "+".
            val number = if (phone.startsWith("+")) phone else "+$phone"
            val response = lazyRemoteService.value.sendSmsCode(number)
            // Failures from the request or from the mapper are both caught below.
            userToDomainMapper.map(response)
        } catch (t: Exception) {
            // API failures become login errors, anything else an unknown error
            when (t) {
                is ApiException -> throw AuthLoginError.getError(t.response.code(), "")
                else -> throw AuthApiError.UnknownError
            }
        }
    }
}
